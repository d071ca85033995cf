/*
 * Small UI helpers: hiding the soft keyboard for a view's window, and showing a short or long
 * toast, either at the default position or centred on screen.
 */
package com.alrodor.android.taxifarecalculator.util;

import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

public class UiUtils {
	public static void hideKeyboard(Context context, TextView editText) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden for the window the given view is attached to; flag 0 adds no
		// extra conditions on hiding.
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showCenteredToast(Context context, String text,
			boolean shortDuration) {
		// true selects LENGTH_SHORT and false LENGTH_LONG; showToast below maps the flag the same
		// way.
		int duration = (shortDuration) ? Toast.LENGTH_SHORT
				: Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.CENTER, 0 /* xOffset */, 0 /* yOffset */);
		toast.show();
	}
	
	public static void showToast(Context context, String text,
			boolean shortDuration) {
		int duration = (shortDuration) ? Toast.LENGTH_SHORT
				: Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
}
