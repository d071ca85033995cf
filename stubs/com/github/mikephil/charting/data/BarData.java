// Stand-in for MPAndroidChart's BarData: x labels and the bars for a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData {
    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet);
    }
}
