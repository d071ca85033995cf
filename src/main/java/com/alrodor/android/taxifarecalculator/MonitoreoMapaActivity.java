/*
 * Shows one live value on a map screen: the uid query parameter of the launching URI picks a
 * database node, and a value listener on it fills a text view and moves the map camera to the
 * reported lat and lon. The map arrives through onMapReady, while the listener is attached in
 * onCreate and removed on an empty read or in onDestroy. Analytics sessions follow onStart and
 * onStop, and a banner ad is requested on creation.
 */
package com.alrodor.android.taxifarecalculator;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;
import com.alrodor.android.taxifarecalculator.data.DatabaseNode;
import com.alrodor.android.taxifarecalculator.data.MapUtils;

import java.util.Date;
import java.util.Map;

import lib.net.url.query.util.QueryParser;

public class MonitoreoMapaActivity extends FragmentActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;
    private DatabaseNode queryHelper;
    private AnalyticsTracker analyticsTracker;

    /**
     * Every callback hides the loader. An empty snapshot shows the error message and detaches this
     * listener; a cancelled read shows the error message too.
     */
    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            findViewById(R.id.loading_container).setVisibility(View.GONE);

            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                // Example: a first non-empty snapshot finds current_value gone and shows it with
                // its date; later snapshots leave visibility as it is.
                if (findViewById(R.id.current_value).getVisibility() == View.GONE) {
                    setValueVisible(true);
                }
                Map<String,Object> data = dataSnapshot.getValue(new GenericTypeIndicator<Map<String,Object>>(){});
                // The time shown is the device clock when the snapshot arrived, not a value read
                // from the node.
                showValue(data.get("valor").toString(), DateUtils.formatDateTime(MonitoreoMapaActivity.this, new Date().getTime(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE));
                // lat and lon go through toString and Double.valueOf, so a stored number 40.4 and
                // a string "40.4" both give 40.4; the zoom is fixed at 16.
                MapUtils.moveCameraToPoint(googleMap, 16.0F, Double.valueOf(data.get("lat").toString()), Double.valueOf(data.get("lon").toString()));
            } else {
                findViewById(R.id.mensaje_error).setVisibility(View.VISIBLE);
                // Leaves the error message visible and detaches this listener; onDestroy calls
                // removeListener again for the same listener.
                queryHelper.removeListener(this);
            }
        }

        @Override public void onCancelled(DatabaseError databaseError) {
            findViewById(R.id.loading_container).setVisibility(View.GONE);
            findViewById(R.id.mensaje_error).setVisibility(View.VISIBLE);
        }
    };

    private void showValue(String value, String lastUpdate) {
        final TextView currentValueView = (TextView) findViewById(R.id.current_value);
        currentValueView.setText(value);
        try {
            // A null or empty time leaves the date text unchanged; any exception while formatting
            // or setting it hides the date view instead.
            if (lastUpdate != null && !lastUpdate.isEmpty()) {
                TextView timeView = (TextView) findViewById(R.id.fecha);
                timeView.setText(getString(R.string.fecha_monitoreo, lastUpdate));
            }
        } catch (Exception e) {
            findViewById(R.id.fecha).setVisibility(View.GONE);
        }
    }


    /**
     * The value and its date are always shown or hidden together.
     */
    private void setValueVisible(boolean show) {
        findViewById(R.id.current_value).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.fecha).setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        try {
            this.googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            // location permission not granted; the map works without the location layer
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analyticsTracker = new AnalyticsTracker(this);

        setContentView(R.layout.activity_monitoreo_mapa);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // With no data URI the uid stays null and is passed to DatabaseNode as is; otherwise only
        // the uid query value is kept.
        String urlUid = getIntent().getDataString();
        if (urlUid != null) {
            urlUid=(String) QueryParser.parse(urlUid).get("uid");
        }
        queryHelper = new DatabaseNode(urlUid);
        // The listener is removed when no value is found, and when the screen is destroyed.
        queryHelper.addListener(valueListener);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // The test device id comes from a string resource, so ad requests from that device are
        // marked as test requests.
        adRequest.addTestDevice(getString(R.string.ad_test_device));
        mAdView.loadAd(adRequest.build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start opens an analytics session that the matching onStop closes.
        analyticsTracker.startSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        analyticsTracker.endSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queryHelper.removeListener(valueListener);
    }

}
