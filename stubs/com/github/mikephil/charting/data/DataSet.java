// Stand-in for MPAndroidChart's DataSet: entries with one colour per entry (colours repeat); the
// label is not kept, as no legend is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet {
    private final List<? extends Entry> entries;
    private List<Integer> colors;

    protected DataSet(List<? extends Entry> entries, String label) {
        this.entries = entries;
    }

    public List<? extends Entry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        // Needs setColors first; the library starts with a default colour.
        return colors.get(index % colors.size());
    }
}
