/*
 * Pairs each weekly ranking kind with the code the service expects, "1" for best and "2" for
 * worst. fromCode maps a code back and returns null for any other value, null included.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.api;

public enum WeekRanking {

    WEEK_WORST("2"), WEEK_BEST("1");

    private String code;

    WeekRanking(String code) {
        this.code = code;
    }

    public static WeekRanking fromCode(String code) {
        for (WeekRanking ranking : values()) {
            if (ranking.getCode().equals(code)) {
                return ranking;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
