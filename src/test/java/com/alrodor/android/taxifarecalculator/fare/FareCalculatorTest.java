/*
 * Unit tests of FareCalculator's totals and of TimeUtils' thirty-minute age check. Every fare test
 * starts from withoutCharges, because a new calculator's reserve fee depends on the clock, as the
 * last check in chargesAddToTheTotalUntilCleared shows; clearing it makes the totals independent
 * of the hour.
 */
package com.alrodor.android.taxifarecalculator.fare;

import static org.junit.Assert.assertEquals;

import com.alrodor.android.taxifarecalculator.data.TimeUtils;

import org.junit.Test;

public class FareCalculatorTest {

    private static FareCalculator withoutCharges() {
        FareCalculator calculator = new FareCalculator();
        calculator.clearReserveFee();
        return calculator;
    }

    @Test
    public void distanceUpToFiftyUnitsPaysTheMinimumAndHalvesRoundDown() {
        FareCalculator calculator = withoutCharges();
        // A new calculator starts at distance 28 and charges 4200, the same as at 50, so
        // everything up to 50 pays that minimum.
        assertEquals(28, calculator.getDistance());
        assertEquals(4200, calculator.getTotalFare());
        calculator.setDistance(50);
        assertEquals(4200, calculator.getTotalFare());
        // Past 50 the total rises: 51 gives 4300 and 70 gives 5900.
        calculator.setDistance(51);
        assertEquals(4300, calculator.getTotalFare());
        calculator.setDistance(70);
        assertEquals(5900, calculator.getTotalFare());
        // resetDistance goes back to the starting 28, not to 0.
        calculator.resetDistance();
        assertEquals(28, calculator.getDistance());
    }

    @Test
    public void chargesAddToTheTotalUntilCleared() {
        FareCalculator calculator = withoutCharges();
        calculator.setBaseFare();
        calculator.setWaitingFee();
        calculator.setExtraFee();
        calculator.setReserveFee();
        // With base, waiting, extra and reserve all set, the total at distance 28 is 11700;
        // clearing base and extra takes off 5000, leaving 6700.
        assertEquals(4200 + 4200 + 500 + 800 + 2000, calculator.getTotalFare());
        calculator.clearBaseFare();
        calculator.clearExtraFee();
        assertEquals(4200 + 500 + 2000, calculator.getTotalFare());
        // A fresh calculator has the reserve fee only from 20:00 up to, but not including, 05:00,
        // judged by TimeUtils' current hour.
        assertEquals(TimeUtils.getCurrentHour() >= 20 || TimeUtils.getCurrentHour() < 5, new FareCalculator().hasReserveFee());
    }

    @Test
    public void reportsWaitThirtyMinutes() {
        // Timestamp 0 is far older than thirty minutes; 29 minutes ago is not, and 31 minutes ago
        // is. The exact thirty-minute boundary is not checked.
        assertEquals(true, TimeUtils.isOlderThan30Min(0L));
        assertEquals(false, TimeUtils.isOlderThan30Min(System.currentTimeMillis() - 29 * 60000L));
        assertEquals(true, TimeUtils.isOlderThan30Min(System.currentTimeMillis() - 31 * 60000L));
    }
}
