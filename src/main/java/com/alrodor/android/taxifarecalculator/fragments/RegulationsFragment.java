/*
 * Shows a regulations list whose decree entry opens a PDF document in whichever app handles
 * viewing it. On creation it records the view with a new AnalyticsTracker and opts into the
 * options menu only to empty it, so this screen shows no action bar items.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

public class RegulationsFragment extends Fragment {

    private AnalyticsTracker analyticsTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.analyticsTracker = new AnalyticsTracker(r());
        analyticsTracker.trackNormatividadView();
        z1(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
        menu.clear();
        super.onCreateOptionsMenu(menu, mi);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_normatividad, container, false);
        // A touch listener is used rather than a click listener; it returns true for every event,
        // so the layout consumes the whole gesture.
        View linearLayout = view.findViewById(R.id.contenedorDecreto);
        linearLayout.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Open the document once per tap, when the finger is lifted
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    String url = "https://bogota.gov.co/sites/default/files/inline-files/decreto-013-de-2021.pdf";
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // startActivity throws if no app on the device can view the document.
                    startActivity(intent);
                }
                return true;
            }

        });
        return view;
    }

}
