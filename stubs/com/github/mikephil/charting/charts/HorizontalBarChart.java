// Stand-in for MPAndroidChart's HorizontalBarChart: one bar per entry, stacked in rows top to
// bottom, no scrolling. With n = min(entry count, visible maximum if set), row i spans
// [i * getHeight() / n, (i + 1) * getHeight() / n) and shows entry i as a bar from the left edge,
// its length value / largest value of the view width, labelled "x label: value". Entries past n
// are not shown. ACTION_UP anywhere in row i selects entry i (onValueSelected(entry, 0,
// Highlight(xIndex, 0))); ACTION_UP anywhere else, or without data, calls onNothingSelected.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class HorizontalBarChart extends Chart {
    private int visibleMax;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleXRangeMaximum(float max) {
        // The library lets the remaining entries be scrolled into view; here they are not drawn at
        // all.
        visibleMax = (int) max;
    }

    private int rows() {
        int n = data.getDataSet().getEntries().size();
        return visibleMax > 0 ? Math.min(n, visibleMax) : n;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<? extends Entry> entries = data.getDataSet().getEntries();
        int n = rows();
        float max = 0f;
        for (Entry e : entries) {
            max = Math.max(max, e.getVal());
        }
        float h = getHeight() / (float) n;
        for (int i = 0; i < n; i++) {
            Entry e = entries.get(i);
            float top = i * h;
            paint.setColor(data.getDataSet().getColor(i));
            float len = max > 0f ? e.getVal() / max * getWidth() : 0f;
            canvas.drawRect(0f, top + h * 0.1f, len, top + h * 0.9f, paint);
            paint.setColor(Color.BLACK);
            String text = getXValue(e.getXIndex()) + ": " + (int) e.getVal();
            canvas.drawText(text, 10f, top + h / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap is handled; the library also supports dragging and pinch zoom.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            int n = data == null ? 0 : rows();
            float y = event.getY();
            int row = y < 0 || n == 0 ? -1 : (int) (y * n / getHeight());
            if (listener != null && row >= 0 && row < n) {
                Entry e = data.getDataSet().getEntries().get(row);
                listener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
            } else if (listener != null) {
                listener.onNothingSelected();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
