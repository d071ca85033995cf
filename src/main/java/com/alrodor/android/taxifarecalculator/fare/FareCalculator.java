/*
 * Computes a taxi fare as a whole amount multiplied by 100, from a distance in units plus optional
 * surcharges. Each surcharge field is set by its setter to a fixed unit count priced through
 * calculateFare and cleared back to zero. getTotalFare adds the set surcharges to a distance
 * charge. The reserve surcharge is set in the constructor when the current hour is in the night
 * window, so the time of creation, not of the total, decides it.
 */
package com.alrodor.android.taxifarecalculator.fare;

import com.alrodor.android.taxifarecalculator.data.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Class for fare calculation
 * 
 */
public class FareCalculator {

	/**
	 * Starts at, and is reset to, 28 units; any distance up to 50 is charged as 50 units in
	 * getTotalFare.
	 */
	private int distance = 28;
	
	private long baseFare;
	private long waitingFee;
	private long extraFee;
	private long reserveFee;
	
	public FareCalculator() {
		if (isNightTime()) {
			setReserveFee();
		}
	}

	private long calculateFare(int distanceUnits) {

		// Prices units at 85 hundredths each, rounds to a whole amount with HALF_DOWN, then scales
		// by 100. Example: 50 units gives 42.5, which rounds down to 42, giving 4200; 6 units
		// gives 5.1, giving 500; 24 units gives 20.4, giving 2000.
		double fare = distanceUnits * 85 / 100.0;

		long roundIfNeeded = new BigDecimal(fare).setScale(0, RoundingMode.HALF_DOWN)
				.longValue();

		return (long) (100.0 * roundIfNeeded);
	}
	
	private long defaultBaseFare() {
		return calculateFare(50);
	}
	
	/**
	 * @return true if the current hour is 20:00 or later or before 5:00, false
	 *         otherwise
	 */
	public static boolean isNightTime() {
		int currentHour = TimeUtils.getCurrentHour();
		return currentHour >= 20 || currentHour < 5;
	}
	
	public void setBaseFare() {
		baseFare = calculateFare(50);
	}
	
	public void setWaitingFee() {
		waitingFee = calculateFare(6);
	}
	
	public void setExtraFee() {
		extraFee = calculateFare(9);
	}
	
	public void setReserveFee() {
		reserveFee = calculateFare(24);
	}
	
	public long getBaseFare() {
		return baseFare;
	}
	
	public long getWaitingFee() {
		return waitingFee;
	}
	
	public long getTotalFare() {
		// Distances of 50 or less pay the 50-unit minimum: distance 28 gives 4200, while 60 gives
		// 51.0 and so 5100.
		long distanceFee = (distance > 50) ? calculateFare(distance) : defaultBaseFare();
		
		return baseFare + waitingFee + extraFee + reserveFee + distanceFee;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public long getExtraFee() {
		return extraFee;
	}
	
	public long getReserveFee() {
		return reserveFee;
	}
	
	public boolean hasBaseFare() {
		return baseFare > 0;
	}
	
	public boolean hasExtraFee() {
		return extraFee > 0;
	}

	public boolean hasReserveFee() {
		return reserveFee > 0;
	}

	public boolean hasWaitingFee() {
		return waitingFee > 0;
	}
	
	public void clearBaseFare() {
		baseFare = 0;
	}
	
	public void clearWaitingFee() {
		waitingFee = 0;
	}
	
	public void clearExtraFee() {
		extraFee = 0;
	}
	
	public void clearReserveFee() {
		reserveFee = 0;
	}
	
	public void resetDistance() {
		distance = 28;
	}
	
	public void setDistance(int distance) {
		this.distance = distance;
	}
}
