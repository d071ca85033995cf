/*
 * Holds one plate lookup as parseQueryResult fills it: the id, size and average read from the id
 * element, plus the report groups in document order. average is 0 when the reply had none.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.model;

import java.util.List;

public class QueryResult {

    private String id;
    private int size;
    private float average;


    private List<ReportGroup> reports;

    public float getAverage() {
        return average;
    }

    public String getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public List<ReportGroup> getReports() {
        return reports;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setReports(List<ReportGroup> reports) {
        this.reports = reports;
    }
}
