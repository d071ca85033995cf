/*
 * Runs a taxi plate search and can show the user's position on a map. The query button goes
 * through QueryClickListener to startQuery, which checks the plate, shows ProgressDialogFragment
 * and sends the search with responseHandler. ResponseCallback decodes the body and calls
 * onQueryResponse. On success that method saves the plate, a time limit and possibly a location,
 * may schedule a reminder through AlarmScheduler, and hands the body to QueryActivity.showResult.
 * setGeoEnabled drives updateMapFragment, which adds or removes the map and asks locationTracker
 * for a fix that comes back in onLocationReceived. onCreate must run before onResume and onPause,
 * because both use locationTracker.
 */
package com.alrodor.android.taxifarecalculator.fragments.query;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.consultataxi.QueryActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;
import com.alrodor.android.taxifarecalculator.consultataxi.services.NotificationTimeAlarm;
import com.alrodor.android.taxifarecalculator.data.LocationHelper;
import com.alrodor.android.taxifarecalculator.data.TimeUtils;
import com.alrodor.android.taxifarecalculator.util.PrefsHelper;
import com.alrodor.android.taxifarecalculator.util.UiUtils;

import java.io.UnsupportedEncodingException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

/**
 * Implements LocationHelper.LocationListener so the tracker built in onCreate can deliver fixes to
 * onLocationReceived.
 */
public class QueryFragment extends Fragment implements LocationHelper.LocationListener {

    /**
     * Created once in onCreate. showProgress shows it before each search, and onQueryResponse
     * dismisses it whether the request succeeds or fails.
     */
    private ProgressDialogFragment progressDialog;
    private ResponseCallback responseHandler;
    /**
     * Built by buildApiClient with LocationServices.API and then handed to locationTracker.
     */
    private GoogleApiClient apiClient;
    private LocationHelper locationTracker;

    /**
     * Changed only by setGeoEnabled and false by default. It decides whether the map exists,
     * whether a location is fetched on resume, whether coordinates are saved, and which branch the
     * query button takes.
     */
    private boolean geoEnabled;

    /**
     * Makes the map match geoEnabled. When geo is on, a SupportMapFragment tagged QUERY_MAP is
     * added into map_layout only if none is found, so repeated calls never stack maps, and then a
     * location is requested. When geo is off, that fragment is removed and the geo checkbox is
     * unchecked.
     */
    private void updateMapFragment() {

        FragmentManager fragmentManager = D();
        // If D() gives null, the map is left exactly as it was.
        if(fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("QUERY_MAP");

            if (this.geoEnabled) {
                if (fragment == null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.map_layout, new SupportMapFragment(), "QUERY_MAP");
                    transaction.commit();
                }
                // The fix from this request reaches onLocationReceived, which looks the map up by
                // the same QUERY_MAP tag.
                if (this.locationTracker != null)
                    this.locationTracker.fetchLocation();
            } else {
                if (fragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
                // The checkbox is touched only when V() is non-null.
                if(V() != null)
                    ((CheckBox) V().findViewById(R.id.geo_checkbox)).setChecked(false);
            }
        }
    }


    /**
     * Runs only after a successful search. It stores a time limit three hours ahead and the plate
     * currently in car_id_query. When geo is on and a last location exists, it also stores that
     * location's longitude and latitude as strings. It schedules the reminder alarm only when the
     * notification preference is true.
     */
    private void savePreferences() {

        PrefsHelper.put(r(), "QUERYTIMELIMIT_PREFERENCE", TimeUtils.threeHoursFromNow());
        String carid = ((TextView)r().findViewById(R.id.car_id_query)).getText().toString();
        PrefsHelper.put(r(), "QUERYCARID_PREFERENCE", carid);

        if (this.geoEnabled) {
            Location lastLocation = this.locationTracker.getLastLocation();
            if (lastLocation != null) {
                PrefsHelper.put(r(), "QUERYLONGITUDE_PREFERENCE", String.valueOf(lastLocation.getLongitude()));
                PrefsHelper.put(r(), "QUERYLATITUDE_PREFERENCE", String.valueOf(lastLocation.getLatitude()));
            }
        }

        boolean activate_notifications = PrefsHelper.get(r(),  getString(R.string.key_notification_preference), Boolean.class);

        // The alarm carries the same plate text that was just saved under QUERYCARID_PREFERENCE.
        if (activate_notifications) new AlarmScheduler().schedule(carid);

    }

    /**
     * Called by ResponseCallback on both success and failure, and the progress dialog is dismissed
     * first in both cases. On success, preferences are saved before the result is shown. The body
     * goes to showResult together with a flag that is set when the body contains "no tiene
     * reportes". When that flag is set, the plate field is also cleared.
     */
    private void onQueryResponse(boolean success) {
        progressDialog.dismiss();
        if(success) {
            savePreferences();
            boolean resetCarPlate = responseHandler.getResponse().contains("no tiene reportes");
            ((QueryActivity)r()).showResult(responseHandler.getResponse(), resetCarPlate);
            if(resetCarPlate) {
                TextView carIdField = (TextView)r().findViewById(R.id.car_id_query);
                carIdField.setText("");
            }
        } else {
            UiUtils.showCenteredToast(r(), getString(R.string.network_error), true);
        }

    }

    /**
     * An invalid plate only shows the car_id_error toast, and nothing is sent. For a valid plate,
     * the keyboard is hidden, the version code is read (null if the lookup throws), the progress
     * dialog is shown and the search is sent. The answer arrives later in responseHandler. The
     * parameter shadows the field; the click listener passes true only when the checkbox and
     * geoEnabled are both true.
     */
    private void startQuery(boolean geoEnabled) {
        TextView carIdField = (TextView)r().findViewById(R.id.car_id_query);
        String carid = carIdField.getText().toString();
        if(TaxiService.isValidPlate(carid)) {
            UiUtils.hideKeyboard(r(), carIdField);

            String versionCode = null;
            try {
                versionCode = String.valueOf(r().getPackageManager().getPackageInfo(r().getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException ignored) {}
            showProgress();
            TaxiService.searchPlate(carid, versionCode, responseHandler);
            // The geo choice is stored when the request starts, not when it succeeds. onCreateView
            // reads it back to restore the checkbox.
            PrefsHelper.put(r(), "GEO_PREFERENCE", geoEnabled ? Boolean.TRUE : Boolean.FALSE);
        }
        else {
            UiUtils.showCenteredToast(r(), getString(R.string.car_id_error), true);
        }

    }

    private void showProgress() {
        progressDialog.show(D());
    }

    /**
     * Progress dialog shown while a plate search runs. Touching outside it does not close it, and
     * it shows progress_query_layout_text.
     */
    public static class ProgressDialogFragment extends DialogFragment {

        @Override
        public void dismiss() {
            super.dismiss();
        }

        /**
         * Always uses the fixed tag Dialog_Query.
         */
        public void show(FragmentManager fragmentManager) {
            super.show(fragmentManager, "Dialog_Query");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.z1(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.progress_dialog, container, false);
            TextView tv = (TextView)v.findViewById(R.id.dialog_textview);
            tv.setText(getString(R.string.progress_query_layout_text));
            getDialog().setTitle(R.string.twitter_account_name);
            getDialog().setCanceledOnTouchOutside(false);
            return v;
        }

        /**
         * When N() holds, the dialog's dismiss message is cleared before the view goes, so tearing
         * down the view does not post a dismiss.
         */
        @Override
        public void onDestroyView() {
            if (getDialog() != null && N()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        }
    }

    /**
     * One instance is created in onCreate, so onQueryResponse can read the last body through
     * getResponse.
     */
    private class ResponseCallback extends AsyncHttpResponseHandler {
        /**
         * Holds the last successful body decoded as UTF-8. If decoding throws, it keeps its
         * previous value, and a failure never clears it.
         */
        private String response;

        public String getResponse() {
            return response;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                this.response = new String(responseBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // onQueryResponse reads response through getResponse, so the field is assigned before
            // this call.
            onQueryResponse(true);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            onQueryResponse(false);
        }
    }

    /**
     * Click handler for all the clickable views on the layout.
     */
    private class QueryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The geo branch needs both the checkbox ticked and geoEnabled true. If either is
                // false, the query is sent without geo, and startQuery then stores GEO_PREFERENCE
                // as false.
                case R.id.query_button: {
                    boolean gpsEnabled = ((CheckBox) r().findViewById(R.id.geo_checkbox)).isChecked();
                    if(gpsEnabled && geoEnabled) {
                        ((QueryActivity)r()).getHelper().trackQueryWithGeo();
                        startQuery(true);
                    } else {
                        ((QueryActivity)r()).getHelper().trackQueryWithoutGeo();
                        startQuery(false);
                    }
                    break;
                }
                // Opens GeoInfoDialog under the tag geolocalization.
                case R.id.geo_image_info: {
                    QueryFragment.GeoInfoDialog infoDialog = new QueryFragment.GeoInfoDialog();
                    infoDialog.show(D(), "geolocalization");
                    break;
                }
                // Ticking the box refreshes the map only when checkLocationPermission returns
                // true. Unticking does nothing here and leaves geoEnabled unchanged.
                case R.id.geo_checkbox: {
                    boolean geoCheckBoxState = ((CheckBox) r().findViewById(R.id.geo_checkbox)).isChecked();
                    if(geoCheckBoxState) {
                        if(((QueryActivity)r()).checkLocationPermission()) {
                            updateMapFragment();
                        }
                    }

                }
            }
        }
    }

    /**
     * Sets one RTC_WAKEUP alarm that broadcasts to NotificationTimeAlarm with the plate as the
     * carId extra. The intent and the request code 9001 are the same every time, and
     * FLAG_UPDATE_CURRENT is used. As a result, a later schedule replaces the pending alarm and
     * its extras instead of adding a second alarm.
     */
    private class AlarmScheduler {

        public void schedule(String carid) {
            AlarmManager alarmManager = (AlarmManager) r().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(r(), NotificationTimeAlarm.class);
            intent.putExtra("carId", carid);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(r(), 9001, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // When the nocturnal preference is true and TimeUtils.isNightTime holds, the alarm
            // fires at the next opening time. In every other case it fires one hour from now.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    PrefsHelper.get(r(), getString(R.string.key_nocturnal_notification_preference), Boolean.class) && TimeUtils.isNightTime()
                            ? TimeUtils.getNextOpeningTime()
                            : TimeUtils.oneHourFromNow(),
                    alarmIntent);
        }
    }

    /**
     * Informative dialog shown when the geolocalization info image of the query layout is clicked.
     */
    @SuppressLint("ValidFragment")
    public static class GeoInfoDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(r());
            builder.setMessage(R.string.geo_info_text);
            builder.setPositiveButton(R.string.dialog_info_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dismiss();
                }
            });
            builder.setTitle(R.string.info_descriptor);
            return builder.create();
        }
    }

    /**
     * onCreate calls this before it builds locationTracker, because LocationHelper is given the
     * client stored here.
     */
    protected synchronized void buildApiClient() {
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(r());
        apiClientBuilder.addApi(LocationServices.API);
        this.apiClient = apiClientBuilder.build();
    }

    /**
     * Every resume logs a query view. With geo on, it also requests a fresh fix, which
     * onLocationReceived uses to recentre the map.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((QueryActivity)r()).getHelper().trackQueryView();
        // locationTracker is non-null here because onCreate creates it.
        if (this.geoEnabled) {
            this.locationTracker.fetchLocation();
        }
    }

    /**
     * Pairs with onResume. The tracker is disconnected on every pause, whether geo is on or off.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.locationTracker.disconnect();
    }

    /**
     * Turns geo on or off from outside. The map is added or removed at once, and turning geo off
     * also unchecks the checkbox.
     */
    public void setGeoEnabled(boolean geoEnabled) {
        this.geoEnabled = geoEnabled;
        updateMapFragment();
    }

    /**
     * Null locations are ignored. For a fix, the QUERY_MAP fragment is looked up. Once its map is
     * ready, the my-location layer is enabled and the camera jumps to the fix at zoom level 16.
     */
    @Override
    public void onLocationReceived(Location location) {

        if (location != null) {
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            SupportMapFragment fragment = (SupportMapFragment)this.D().findFragmentByTag("QUERY_MAP");
            fragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    if (googleMap != null) {
                        try {
                            googleMap.setMyLocationEnabled(true);
                        } catch (SecurityException e) {
                            // ignored when the location permission is missing
                        }
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    }
                }
            });
        }

    }

    /**
     * Order matters here. apiClient must exist before LocationHelper is built from it.
     * locationTracker, progressDialog and responseHandler are each created once here, and the
     * query path and the lifecycle methods then reuse them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.z1(true);
        this.buildApiClient();
        this.locationTracker = new LocationHelper(this.apiClient, this);
        progressDialog = new ProgressDialogFragment();
        responseHandler = new ResponseCallback();
    }

    /**
     * One QueryClickListener serves the info image, the query button and the checkbox. Only when
     * geoEnabled is already true is the map restored and the checkbox set from GEO_PREFERENCE, the
     * value startQuery last stored. Otherwise the checkbox keeps its layout default.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.query, container, false);

        QueryClickListener clickListener = new QueryClickListener();

        v.findViewById(R.id.geo_image_info).setOnClickListener(clickListener);
        v.findViewById(R.id.query_button).setOnClickListener(clickListener);
        v.findViewById(R.id.geo_checkbox).setOnClickListener(clickListener);

        if (geoEnabled) {
            updateMapFragment();
            if (PrefsHelper.get(r(), "GEO_PREFERENCE", Boolean.class)) {
                ((CheckBox)v.findViewById(R.id.geo_checkbox)).setChecked(true);
            } else {
                ((CheckBox)v.findViewById(R.id.geo_checkbox)).setChecked(false);
            }
        }

        return v;
    }

}
