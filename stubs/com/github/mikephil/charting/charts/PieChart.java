// Stand-in for MPAndroidChart's PieChart: one slice per entry, clockwise from 12 o'clock, sized by
// its share of the total and labelled with its x label, kept whole inside the view. Taps are not
// handled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

public class PieChart extends Chart {
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float total = 0f;
        for (Entry e : data.getDataSet().getEntries()) {
            total += e.getVal();
        }
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = -90f;
        int i = 0;
        for (Entry e : data.getDataSet().getEntries()) {
            float sweep = total > 0f ? e.getVal() / total * 360f : 0f;
            paint.setColor(data.getDataSet().getColor(i++));
            // Full wedges with no centre hole, unlike the library's default pie, which draws one.
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2f);
            paint.setColor(Color.BLACK);
            String label = getXValue(e.getXIndex());
            float width = paint.measureText(label);
            float x = cx + (float) (0.6 * r * Math.cos(mid)) - width / 2f;
            float y = cy + (float) (0.6 * r * Math.sin(mid));
            canvas.drawText(label, Math.max(0f, Math.min(x, getWidth() - width)),
                    Math.max(paint.getTextSize(), Math.min(y, getHeight() - paint.descent())), paint);
            start += sweep;
        }
    }
}
