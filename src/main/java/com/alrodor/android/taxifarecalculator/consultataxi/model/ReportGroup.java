/*
 * Holds one report element of a lookup reply: its value attribute, its size attribute and its
 * child comments. size comes from the reply and not from counting comments, so the two can differ.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.model;

import java.util.List;

public class ReportGroup {

    private String value;
    private int size;
    private List<ReportComment> comments;

    public int getSize() {
        return size;
    }

    public List<ReportComment> getComments() {
        return comments;
    }

    public String getValue() {
        return value;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setComments(List<ReportComment> comments) {
        this.comments = comments;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
