/*
 * Hands out chart colours one at a time from a fixed six-entry palette, cycling through it with
 * one shared index.
 */
package com.alrodor.android.taxifarecalculator.charts;

import android.graphics.Color;

/**
 * A small palette for chart bars and slices. Each call hands out the next colour, going round
 * the palette, so neighbouring bars and slices differ.
 */
public class ChartColors {

    private static final int[] PALETTE = {
            Color.rgb(255, 193, 7), Color.rgb(33, 150, 243), Color.rgb(76, 175, 80),
            Color.rgb(244, 67, 54), Color.rgb(156, 39, 176), Color.rgb(0, 150, 136)
    };

    private static int next;

    public static synchronized int nextColor() {
        int color = PALETTE[next];
        // The index wraps after the sixth colour, so 5 becomes 0; because it is static, every
        // chart continues the sequence where the previous caller stopped.
        next = (next + 1) % PALETTE.length;
        return color;
    }
}
