/*
 * Holds one comment of a report group as parseQueryResult reads it: text and date are strings
 * taken straight from the reply, and rating is 0 when the reply gave none.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.model;

public class ReportComment {

    private String text;
    private String date;
    private int rating;

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public int getRating() {
        return rating;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
