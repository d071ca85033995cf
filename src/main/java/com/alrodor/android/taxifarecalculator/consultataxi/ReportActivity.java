/*
 * Lets the user rate a taxi ride and file a report made of a plate, one to five stars, a category
 * from a spinner, a comment, and the coordinates saved by the last query. onCreate prefills the
 * plate and location from preferences while the stored query time limit has not passed, or when
 * the screen is opened from a notification. Moving the rating bar fills the spinner with default
 * categories above three stars and complaint categories otherwise. The send menu item validates
 * the form, checks the last report time, and posts through TaxiService. ReportResponseHandler
 * routes the reply to handleReportResponse, which on success clears the stored query data, closes
 * the screen and cancels the reminder alarm.
 */
package com.alrodor.android.taxifarecalculator.consultataxi;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.util.PrefsHelper;
import com.alrodor.android.taxifarecalculator.util.UiUtils;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportCategory;
import com.alrodor.android.taxifarecalculator.consultataxi.services.NotificationTimeAlarm;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;
import com.alrodor.android.taxifarecalculator.data.Formatting;
import com.alrodor.android.taxifarecalculator.data.MapUtils;
import com.alrodor.android.taxifarecalculator.data.TimeUtils;

import java.util.List;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

public class ReportActivity extends AppCompatActivity {
	private AnalyticsTracker helper;
	private ReportResponseHandler responseHandler;
	private Toolbar toolbar;
	/**
	 * Created once in onCreate and shown again on every send through showProgressDialog.
	 */
	private ProgressDialogFragment progressDialog;
	/**
	 * Only created when both coordinates exist, so the map dialog can only be opened then, through
	 * the map_info click listener.
	 */
	private MapDialogFragment mapDialog;
	/**
	 * Set in onCreate only when geolocation is on and the last query saved coordinates; otherwise
	 * both stay null and are sent as null.
	 */
	private String latitude;
	private String longitude;

	/**
	 * AlarmManager.cancel removes the alarm whose PendingIntent matches this one by request code
	 * and intent, not by extras, so 9001 and NotificationTimeAlarm must equal the values used when
	 * the alarm was scheduled.
	 */
	private void cancelTimeAlarm() {
		final AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Create an intent to cancel the alarm to show the notification
		final Intent myIntent = new Intent(ReportActivity.this, NotificationTimeAlarm.class);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(ReportActivity.this, 9001, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmManager.cancel(pendingIntent);
	}

	private void setupToolbar() {
		// Set up a toolbar in this activity
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Set up Home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * True once the stored query time limit has passed; onCreate prefills the form only while this
	 * is false.
	 */
	private boolean isQueryAllowed() {
		// check whether the stored query time limit has already passed
		return TimeUtils.isPast(PrefsHelper.get(ReportActivity.this, "QUERYTIMELIMIT_PREFERENCE", Long.class).longValue());
	}

	/**
	 * Runs from the HTTP callback and dismisses the progress dialog on both paths. On success it
	 * stores the report time that sendReport checks before the next send, and drops the query keys
	 * so a later report starts empty. finish only schedules the close, so the alarm cancel after
	 * it still runs.
	 */
	private void handleReportResponse(final boolean success) {
		progressDialog.dismiss();
		if (success) {
			helper.trackReportSuccess();
			UiUtils.showToast(ReportActivity.this, getString(R.string.success_report), false);
			// Save the time when the last report was submitted
			PrefsHelper.put(ReportActivity.this, "REPORTLASTTIME_PREFERENCE", TimeUtils.now());
			PrefsHelper.remove(ReportActivity.this, "QUERYTIMELIMIT_PREFERENCE");
			// Remove any geolocation info
			PrefsHelper.remove(ReportActivity.this, "QUERYLATITUDE_PREFERENCE");
			PrefsHelper.remove(ReportActivity.this, "QUERYLONGITUDE_PREFERENCE");
			PrefsHelper.remove(ReportActivity.this, "QUERYCARID_PREFERENCE");
			// Close this activity
			finish();
			// Cancel pending alarm
			cancelTimeAlarm();
		} else {
			helper.trackReportFailed();
			UiUtils.showToast(ReportActivity.this, getString(R.string.network_error), false);
		}
	}

	/**
	 * Stops at the first failing check, each with its own toast: the plate format, at least one
	 * star, a category other than the prompt, and a comment when the category is OTROS. Only after
	 * all of these pass is the time since the last report checked.
	 */
	private void sendReport() {

		final TextView carId = findViewById(R.id.carId);

		if (!TaxiService.isValidPlate(carId.getText().toString())) {
			UiUtils.showToast(ReportActivity.this, getString(R.string.car_id_error), true);
			return;
		}

		// get the stars
		final RatingBar ratingBar = findViewById(R.id.ratingBar);
		// The float rating is truncated, so 3.5 becomes 3, and anything under 1 becomes 0 and is
		// rejected.
		final int stars = (int) ratingBar.getRating();

		if (stars == 0) {
			UiUtils.showToast(ReportActivity.this, getString(R.string.no_star_error), true);
			return;
		}

		// Get report comment info
		final TextView commentText = findViewById(R.id.comment);
		final String comment = commentText.getText().toString();

		// Get report type selected info
		final Spinner reportType = findViewById(R.id.reportType);

		// check if they selected a valid option
		final int position = reportType.getSelectedItemPosition();

		// get the correspondent enumeration
		final ReportCategory rc = ReportCategory.fromLabel((reportType.getSelectedItem().toString()));

		// Index 0 is the prompt that loadReportTypes inserts, not a real category.
		if (position == 0) {
			UiUtils.showToast(ReportActivity.this, getString(R.string.no_selection_error), true);
			return;
		}

		// If they select OTROS, they must provide a written description of the issue
		if (ReportCategory.OTROS.equals(rc) && !Formatting.isNotBlank(comment)) {
			UiUtils.showToast(ReportActivity.this, getString(R.string.no_comment_error), false);
			return;
		}

		// Hide the virtual keyboard from the screen
		UiUtils.hideKeyboard(ReportActivity.this, (TextView) findViewById(R.id.carId));

		final Long latestReportTimeStamp = PrefsHelper.get(ReportActivity.this, "REPORTLASTTIME_PREFERENCE", Long.class);

		// A report that comes too soon after the last one is discarded and the screen closed,
		// rather than left open for another try.
		if (TimeUtils.isOlderThan30Min(latestReportTimeStamp)) {
			String versionCode;
			try {
				// The installed version code is sent as a string; if the lookup fails, null is
				// sent in its place.
				versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
			} catch (final PackageManager.NameNotFoundException e) {
				// No version code available, send the report without it
				versionCode = null;
			}
			// Show progress bar and send the report
			showProgressDialog();
			// The category is sent as its enum ordinal, so reordering ReportCategory changes what
			// the server receives. The reply comes back through responseHandler.
			TaxiService.sendReport(versionCode, carId.getText().toString(), comment, String.valueOf(rc.ordinal()), latitude, longitude, String.valueOf(stars), responseHandler);
		} else {
			UiUtils.showToast(ReportActivity.this, getString(R.string.time_error), true);
			finish();
		}
	}

	/**
	 * A true flag selects the default labels and false selects the complaint labels. A prompt is
	 * then inserted at index 0, so the spinner starts on it and the real categories begin at
	 * position 1.
	 */
	private void loadReportTypes(final boolean positive) {
		List<String> reportsList;

		if (positive) {
			reportsList = ReportCategory.getDefaultLabels();
		} else {
			reportsList = ReportCategory.getComplaintLabels();
		}

		reportsList.add(0, getString(R.string.report_type_default_option));
		// Add data to the spinner
		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, reportsList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner reportType = findViewById(R.id.reportType);
		reportType.setAdapter(dataAdapter);
	}

	private void showProgressDialog() {
		final FragmentManager fm = getSupportFragmentManager();
		progressDialog.showQueryDialog(fm);
	}

	private void showMapDialog() {
		final FragmentManager fm = getSupportFragmentManager();
		mapDialog.showMapDialog(fm);
		helper.trackReportMapView();
	}

	/**
	 * Truncates the rating and indexes the stars array from zero, so 4.5 shows stars[3] in the
	 * good color. The array must hold at least five entries for a five-star rating.
	 */
	private void updateRatingText(final double rating) {
		final TextView ratingText = findViewById(R.id.ratingBarText);

		final String[] stars = getResources().getStringArray(R.array.stars);
		final int startNumber = (int) rating;

		// A rating of zero has no label
		if (startNumber < 1) {
			ratingText.setText(null);
			return;
		}

		ratingText.setText(stars[startNumber - 1]);

		switch (startNumber) {
			case 1:
				// very bad
				ratingText.setTextColor(getResources().getColor(R.color.star_very_bad));
				break;
			case 2:
				// bad
				ratingText.setTextColor(getResources().getColor(R.color.star_bad));
				break;
			case 3:
				// middle
				ratingText.setTextColor(getResources().getColor(R.color.star_middle));
				break;
			case 4:
				// good
				ratingText.setTextColor(getResources().getColor(R.color.star_good));
				break;
			case 5:
				// excellent
				ratingText.setTextColor(getResources().getColor(R.color.star_excellent));
				break;
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		responseHandler = new ReportResponseHandler();
		// Analytics
		helper = new AnalyticsTracker(this);
		// Counts as a notification launch only when the intent has extras and its fromNotification
		// flag is true; missing extras mean false.
		final boolean fromNotification = getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().getBoolean("fromNotification");
		if (fromNotification) {
			helper.trackReportFromNotification();
		}

		setContentView(R.layout.report);

		setupToolbar();

		final MapInfoClickListener mapInfoClickListener = new MapInfoClickListener();

		progressDialog = new ProgressDialogFragment();

		final RatingBar ratingBar = findViewById(R.id.ratingBar);

		// The listener is attached before the spinner is disabled, and its first callback enables
		// the spinner, so a category can only be picked after a rating.
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());

		final Spinner spinner = findViewById(R.id.reportType);
		spinner.setEnabled(false);

		// Prefill with the last query's data while its time limit runs or when opened from the notification
		if (!isQueryAllowed() || fromNotification) {

			// The plate from the last query is copied into the form only if one was saved.
			final String carId = PrefsHelper.get(this, "QUERYCARID_PREFERENCE", String.class);

			if (carId != null) {
				final EditText carId_FIX = findViewById(R.id.carId);
				carId_FIX.setText(carId);
			}

			final Boolean useGeo = PrefsHelper.get(this, "GEO_PREFERENCE", Boolean.class);

			if (useGeo) {
				latitude = PrefsHelper.get(this, "QUERYLATITUDE_PREFERENCE", String.class);
				longitude = PrefsHelper.get(this, "QUERYLONGITUDE_PREFERENCE", String.class);

				final TextView textView = findViewById(R.id.map_info);

				// The map link is wired only when both coordinates exist; otherwise map_info keeps
				// its layout text and has no click action.
				if (latitude != null && longitude != null) {
					mapDialog = new MapDialogFragment();

					// Create a bundle to pass the coords to the DialogFragment
					final Bundle arguments = new Bundle();
					arguments.putString("LATITUDE", latitude);
					arguments.putString("LONGITUDE", longitude);

					// Set the args
					mapDialog.t1(arguments);
					// The map text is built from the stored plate, which may be null when no plate
					// was saved.
					textView.setText(getString(R.string.geo_text_report, carId));
					textView.setOnClickListener(mapInfoClickListener);
				}
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Esto infla en menu y le agrega los items
		getMenuInflater().inflate(R.menu.report_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only the send item is handled here; every other item, Home included, goes to the
		// superclass.
		if (item.getItemId() == R.id.sendReport) {
			sendReport();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Any failure, whatever its status code, is handled the same way, and the response body is
	 * ignored on both paths.
	 */
	private class ReportResponseHandler extends AsyncHttpResponseHandler {
		@Override
		public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
			handleReportResponse(false);
		}

		@Override
		public void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
			handleReportResponse(true);
		}
	}

	/**
	 * A progress dialog shown under the tag "Dialog_Query" while a report request is in flight.
	 */
	public static class ProgressDialogFragment extends DialogFragment {
		@Override
		public void dismiss() {
			super.dismiss();
		}

		public void showQueryDialog(final FragmentManager fm) {
			super.show(fm, "Dialog_Query");
		}

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			z1(true);
		}

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			final View v = inflater.inflate(R.layout.progress_dialog, container, false);

			final TextView text = v.findViewById(R.id.dialog_textview);
			text.setText(getString(R.string.progress_report_layout_text));

			getDialog().setTitle(R.string.twitter_account_name);

			// Tapping outside the dialog does not close it, so it stays up until
			// handleReportResponse dismisses it.
			getDialog().setCanceledOnTouchOutside(false);

			return v;
		}

		@Override
		public void onDestroyView() {
			// Keep the retained dialog from being dismissed along with the view
			if ((getDialog() != null) && N()) {
				getDialog().setDismissMessage(null);
			}
			super.onDestroyView();
		}
	}

	/**
	 * Shows a map centered at zoom 16 on the LATITUDE and LONGITUDE arguments, with an 80-unit
	 * circle drawn around that point by MapUtils.
	 */
	@SuppressLint("ValidFragment")
	public static class MapDialogFragment extends DialogFragment {
		private SupportMapFragment mapFragment;

		/**
		 * Draws nothing when either coordinate is blank. The strings are parsed with
		 * Double.valueOf, so they must be decimal numbers.
		 */
		private void loadMap(final SupportMapFragment map_fragment) {

			final String latitude = w().getString("LATITUDE");
			final String longitude = w().getString("LONGITUDE");

			if (Formatting.isNotBlank(latitude) && Formatting.isNotBlank(longitude)) {

				final LatLng position = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
				// getMapAsync hands over the map later through the callback, which uses the
				// position captured here.
				map_fragment.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(final GoogleMap map) {
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0F));
						MapUtils.drawRadiusCircle(map, new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), 80);
					}
				});
			}
		}

		@Override
		public void dismiss() {
			super.dismiss();
		}

		@Override
		public void onResume() {
			super.onResume();
			// Runs on every resume, so the camera is re-centered and the circle drawn again each
			// time the dialog comes back to the front.
			loadMap(mapFragment);
		}

		public void showMapDialog(final FragmentManager fm) {
			super.show(fm, "MapDialog");
		}

		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			final View view = inflater.inflate(R.layout.report_map, container, false);

			// Window features must be requested before the dialog's content is set, which is why
			// this happens during view creation.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

			// A fresh map fragment is made on every view creation; after recreation, replace keeps
			// a single map in ReportMapLayout instead of stacking another one.
			mapFragment = new SupportMapFragment();

			final FragmentTransaction transaction;
			if (savedInstanceState != null) {
				transaction = x().beginTransaction();
				transaction.replace(R.id.ReportMapLayout, mapFragment);
			} else {
				transaction = x().beginTransaction();
				transaction.add(R.id.ReportMapLayout, mapFragment);
			}
			transaction.commit();

			return view;
		}

		@Override
		public void onDestroyView() {
			// Keep the retained dialog from being dismissed along with the view
			if ((getDialog() != null) && N()) {
				getDialog().setDismissMessage(null);
			}
			super.onDestroyView();
		}
	}

	private class MapInfoClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View view) {
			// Checking the id keeps the listener from acting on any view other than map_info.
			if (view.getId() == R.id.map_info) {
				showMapDialog();
			}
		}
	}

	private class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
		/**
		 * Starts at 0, so the first rating change always loads a category list.
		 */
		private float previousRating;

		@Override
		public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {

			// update the bar text
			updateRatingText(rating);

			// update the spinner
			if (previousRating > 3 && !(rating > 3) || previousRating <= 3 && !(rating <= 3) || previousRating == 0) {
				// Reloads only on the first change or when the rating crosses the three-star
				// boundary. For example, 2 to 4 loads the default labels, 4 to 5 keeps the current
				// list and its selection, and 0 to 2 loads the complaints, since 3 and below count
				// as complaint ratings.
				loadReportTypes(rating > 3);
			}
			if (!findViewById(R.id.reportType).isEnabled()) {
				findViewById(R.id.reportType).setEnabled(true);
			}

			// Stored after the check so the next change is compared against this rating.
			previousRating = rating;
		}
	}
}
