// Stand-in for MPAndroidChart's ChartData: x labels plus the single data set a chart shows.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData {
    private final List<String> xVals;
    private final DataSet dataSet;

    protected ChartData(List<String> xVals, DataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public DataSet getDataSet() {
        return dataSet;
    }
}
