// Stand-in for MPAndroidChart's Chart: a View holding chart data; draws the no-data text until
// data is set, then lets the subclass draw it. Legend and description are accepted but not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ChartData data;
    protected OnChartValueSelectedListener listener;
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(32f);
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    public ChartData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Ignored here; the library draws the description text on the chart.
     */
    public void setDescription(String description) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public String getXValue(int index) {
        return data.getXVals().get(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            paint.setColor(Color.BLACK);
            // Drawn from the left edge, while the library centres the no-data text.
            canvas.drawText(noDataText, 10f, getHeight() / 2f, paint);
        } else {
            drawData(canvas);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
