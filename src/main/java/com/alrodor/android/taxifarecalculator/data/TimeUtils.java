/*
 * Clock helpers based on the device's current time and default time zone, using hour-of-day checks
 * and millisecond offsets.
 */
package com.alrodor.android.taxifarecalculator.data;

import java.util.Calendar;

public class TimeUtils {

    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms.
     */
    private static final Long THREE_HOURS_MILLIS = 10800000L;

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Sets today's hour to 9 and minute to 0, keeping the current seconds and milliseconds. Only
     * from 20:00 on does it move to the next day, so at 15:00 it returns 9:00 today, which has
     * already passed.
     */
    public static long getNextOpeningTime() {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);

        Calendar n = Calendar.getInstance();

        int currentHour = n.get(Calendar.HOUR_OF_DAY);

        if (currentHour > 19) {
            c.add(Calendar.DATE, 1);
        }

        return c.getTimeInMillis();
    }

    public static long oneHourFromNow() {
        return System.currentTimeMillis() + (1000 * 60 * 60);
    }

    public static long threeHoursFromNow() {
        return System.currentTimeMillis() + THREE_HOURS_MILLIS;
    }

    public static boolean isNightTime() {
        Calendar c = Calendar.getInstance();
        // True for hours 20 to 23 and 0 to 8, so 09:00 through 19:59 counts as daytime.
        return c.get(Calendar.HOUR_OF_DAY) > 19 || (c.get(Calendar.HOUR_OF_DAY) <= 8);
    }

    public static boolean isPast(long future) {
        return System.currentTimeMillis() > future;
    }

    /**
     * past must not be null, because it is unboxed. Thirty minutes is 1,800,000 ms, and exactly
     * thirty minutes does not count as older.
     */
    public static boolean isOlderThan30Min(Long past) {
        return (System.currentTimeMillis() - past) > (1000 * 60 * 30);
    }
}
