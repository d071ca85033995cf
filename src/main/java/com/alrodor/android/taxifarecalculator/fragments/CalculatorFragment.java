/*
 * Screen that works out a taxi fare from a unit count typed on a keypad plus four charges that are
 * toggled by touch. All input goes into one FareCalculator, which holds the distance and the
 * charge flags. CalculatorView reads the calculator back to redraw the counter, each charge row
 * and the total. KeypadListener and ChargeTouchListener change the calculator and then ask
 * CalculatorView to refresh, so the screen shows what the calculator holds. onCreateView wires the
 * listeners and creates CalculatorView before onActivityCreated fills every row once.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.data.Formatting;
import com.alrodor.android.taxifarecalculator.fare.FareCalculator;

public class CalculatorFragment extends Fragment {

	/**
	 * Built in the constructor, so the fare state lives as long as the fragment instance and
	 * survives view recreation.
	 */
	private FareCalculator calculator;
    private CalculatorView calculatorView;

	public CalculatorFragment() {
		this.calculator = new FareCalculator();
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) r()).getAnalyticsTracker().trackCalculatorView();
	}

	private class CalculatorView {

		/**
		 * True until the first key press, so the first digit replaces whatever the counter shows
		 * instead of being appended to it.
		 */
		private boolean firstInput = true;

		public void deleteDigit() {
			TextView counter = (TextView) V().findViewById(R.id.unitsCounterTextview);

			if (counter != null) {
				CharSequence value = counter.getText();
				// One character or fewer left means deleting resets to 0; for example, "7" becomes
				// 0 and "125" becomes 12.
				if (value != null && value.length() <= 1) {
					calculator.setDistance(0);
				} else if (value != null) {
					calculator.setDistance(Integer.valueOf(value.toString().substring(0, value.length() - 1)));
				}

				// The counter is redrawn from the calculator rather than from the edited text.
				counter.setText(String.valueOf(calculator.getDistance()));
			}
		}

		public void updateAirport() {
			View airportView = V().findViewById(R.id.airportLayout);
			// The row shows its amount whether or not the charge is active; only its styling
			// follows the flag.
			setChargeText(airportView, getString(R.string.calculator_aero_hint), Formatting.formatCurrency(calculator.getBaseFare()));
			setAirportEnabled(calculator.hasBaseFare());
		}

		/**
		 * Each row update goes through setChargeText, which also refreshes the total.
		 */
		public void updateAll() {
			this.updateNocturnal();
			this.updateDoorToDoor();
			this.updateAirport();
			this.updateTerminal();
		}

		public void updateDoorToDoor() {
			View doorView = V().findViewById(R.id.doorToDoorLayout);
			setChargeText(doorView, getString(R.string.calculator_door_hint), Formatting.formatCurrency(calculator.getExtraFee()));
			setDoorToDoorEnabled(calculator.hasExtraFee());
		}

		public void updateNocturnal() {
			View nocturnalView = V().findViewById(R.id.nocturnalLayout);
			setChargeText(nocturnalView, getString(R.string.calculator_nocturnal_hint), Formatting.formatCurrency(calculator.getReserveFee()));
			setNocturnalEnabled(calculator.hasReserveFee());
		}

		public void updateTerminal() {
			View terminalView = V().findViewById(R.id.terminalLayout);
			setChargeText(terminalView, getString(R.string.calculator_terminal_hint), Formatting.formatCurrency(calculator.getWaitingFee()));
			this.setTerminalEnabled(calculator.hasWaitingFee());
		}

		public void updateTotal() {
			TextView costTextView = (TextView) V().findViewById(R.id.totalCostTextView);

			if (costTextView != null) {
				costTextView.setText(Formatting.formatCurrency(calculator.getTotalFare()));
			}
		}

		public void appendDigit(CharSequence key) {
			TextView counter = (TextView) V().findViewById(R.id.unitsCounterTextview);

			if (counter != null) {
				CharSequence counterValue;

				if (firstInput) {
					counterValue = "";
				} else {
					counterValue = counter.getText();
				}

				// An empty or "0" counter is replaced by the key, so "0" followed by 5 gives 5,
				// not 05.
				if (counterValue != null
						&& (counterValue.length() == 0 || counterValue.equals("0"))) {
					calculator.setDistance(Integer.valueOf(key.toString()));
				} else if (counterValue != null && counterValue.length() <= 2) {
					calculator.setDistance(Integer.valueOf(counterValue.toString() + key.toString()));
				} else if (!Formatting.isNotBlank(counterValue.toString())) {
					calculator.resetDistance();
				}

				counter.setText(String.valueOf(calculator.getDistance()));
				firstInput = false;
			}
		}

		public void setAirportEnabled(boolean enabled) {
			Drawable enabledDrawable = enabled ? M().getDrawable(R.drawable.ic_app_plane_enabled)
					: M().getDrawable(R.drawable.ic_app_plane_disabled);

			View airportView = V().findViewById(R.id.airportLayout);
			styleCharge(airportView, enabled, enabledDrawable);
		}

		private void setChargeText(View view, String description, String charge) {
			TextView descriptionView = (TextView) view.findViewById(R.id.descriptionChargeTextView);
			descriptionView.setText(description);

			TextView chargeView = (TextView) view.findViewById(R.id.costChargeTextView);
			chargeView.setText(charge);

			// Every charge row update ends here, so the total is redrawn after each toggle.
			this.updateTotal();
		}

		public void setDoorToDoorEnabled(boolean enabled) {

			View doorView = V().findViewById(R.id.doorToDoorLayout);
			styleCharge(doorView, enabled, null);
		}

		public void setNocturnalEnabled(boolean enabled) {
			Drawable enabledDrawable = enabled ? M().getDrawable(
					R.drawable.ic_app_moon_enabled) : M().getDrawable(
							R.drawable.ic_app_moon_disabled);

			View nocturnalView = V().findViewById(R.id.nocturnalLayout);
			styleCharge(nocturnalView, enabled, enabledDrawable);
		}

		public void setTerminalEnabled(boolean enabled) {

			View terminalView = V().findViewById(R.id.terminalLayout);
			styleCharge(terminalView, enabled, null);
		}

		/**
		 * Enabled rows use the item_enabled color and disabled rows use item_disabled, on both the
		 * description and the amount text.
		 */
		private void styleCharge(View chargeView, boolean enabled, Drawable icon) {
			TextView descriptionView = (TextView) chargeView.findViewById(R.id.descriptionChargeTextView);
			TextView chargeView2 = (TextView) chargeView.findViewById(R.id.costChargeTextView);

			if (enabled) {
				descriptionView.setTextColor(M().getColor(R.color.item_enabled));
				chargeView2.setTextColor(M().getColor(R.color.item_enabled));
			} else {
				descriptionView.setTextColor(M().getColor(R.color.item_disabled));
				chargeView2.setTextColor(M().getColor(R.color.item_disabled));
			}
		}
	}

	private class ChargeTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			// Each row flips its own flag, setting it when it is off and clearing it when it is
			// on, then redraws only that row.
			switch (view.getId()) {
			case R.id.airportLayout:
				if (calculator.hasBaseFare()) {
					calculator.clearBaseFare();
				} else {
					calculator.setBaseFare();
				}
				calculatorView.updateAirport();
				break;
			case R.id.doorToDoorLayout:
				if (calculator.hasExtraFee()) {
					calculator.clearExtraFee();
				} else {
					calculator.setExtraFee();
				}
				calculatorView.updateDoorToDoor();
				break;
			case R.id.nocturnalLayout:
				if (calculator.hasReserveFee()) {
					calculator.clearReserveFee();
				} else {
					calculator.setReserveFee();
				}
				calculatorView.updateNocturnal();
				break;
			case R.id.terminalLayout:
				if (calculator.hasWaitingFee()) {
					calculator.clearWaitingFee();
				} else {
					calculator.setWaitingFee();
				}
				calculatorView.updateTerminal();
				break;
			}

			// The touch is not consumed, so the view's own touch handling still receives it.
			return false;
		}
	}

	private class KeypadListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			View calculatorView = V();

			// Any Button counts as a digit key, so its label text is what appendDigit parses as a
			// number.
			if (view instanceof Button) {
				Button digit = (Button) view;
				CalculatorFragment.this.calculatorView.appendDigit(digit.getText());
			} else if (view.equals(calculatorView.findViewById(R.id.button_calculator_back))) {
				CalculatorFragment.this.calculatorView.deleteDigit();
			}

			// The total is refreshed after every key, including the back key.
			CalculatorFragment.this.calculatorView.updateTotal();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// updateAll refreshes the total again through each row, so the rows and the total are
		// filled before the user sees the screen.
		this.calculatorView.updateTotal();
		this.calculatorView.updateAll();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		z1(true);
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
		// Clearing first removes any items already in the menu before the main menu is inflated.
		menu.clear();

		// Inflate the menu; this adds items to the action bar if it is present.
		r().getMenuInflater().inflate(R.menu.main, menu);
		super.onCreateOptionsMenu(menu, mi);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calculator, container, false);

		// Load the banner ad
		AdView adView = (AdView) view.findViewById(R.id.calculatorAdView);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		// The test device id comes from a string resource and is added to the request, so that
		// device receives test ads.
		String testDeviceId = getString(R.string.ad_test_device);
		adRequest.addTestDevice(testDeviceId);
		adView.loadAd(adRequest.build());

		// Kept across view recreation; its methods look up views on each call, so they work with a
		// newly created view.
		if (calculatorView == null) {
			calculatorView = new CalculatorView();
		}

		// One listener serves all ten digit buttons and the back key.
		View.OnClickListener listener = new KeypadListener();

		view.findViewById(R.id.button1).setOnClickListener(listener);
		view.findViewById(R.id.button2).setOnClickListener(listener);
		view.findViewById(R.id.button3).setOnClickListener(listener);
		view.findViewById(R.id.button4).setOnClickListener(listener);
		view.findViewById(R.id.button5).setOnClickListener(listener);
		view.findViewById(R.id.button6).setOnClickListener(listener);
		view.findViewById(R.id.button7).setOnClickListener(listener);
		view.findViewById(R.id.button8).setOnClickListener(listener);
		view.findViewById(R.id.button9).setOnClickListener(listener);
		view.findViewById(R.id.button10).setOnClickListener(listener);
		view.findViewById(R.id.button_calculator_back).setOnClickListener(listener);

		TextView distance = (TextView) view.findViewById(R.id.unitsCounterTextview);
		// Shows the kept distance, so a recreated view starts from the calculator's value.
		distance.setText(String.valueOf(calculator.getDistance()));

		// All four charge rows share one listener, which tells them apart by view id.
		ChargeTouchListener chargeTouchListener = new ChargeTouchListener();
		view.findViewById(R.id.nocturnalLayout).setOnTouchListener(chargeTouchListener );
		view.findViewById(R.id.doorToDoorLayout).setOnTouchListener(chargeTouchListener );
		view.findViewById(R.id.airportLayout).setOnTouchListener(chargeTouchListener );
		view.findViewById(R.id.terminalLayout).setOnTouchListener(chargeTouchListener );

		return view;
	}
}
