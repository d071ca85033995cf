// Stand-in for MPAndroidChart's PieData: x labels and the slices for a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }
}
