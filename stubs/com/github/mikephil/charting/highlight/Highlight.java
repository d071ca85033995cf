// Stand-in for MPAndroidChart's Highlight: the x index of a selected value (data set index unused).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
