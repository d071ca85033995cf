/*
 * Shows the privacy policy page in a WebView and records a privacy view with an AnalyticsTracker
 * when the fragment is created. Links tapped inside the page load in the same WebView and do not
 * leave the app.
 */
package com.alrodor.android.taxifarecalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

public class PrivacyFragment extends Fragment {

    private AnalyticsTracker analyticsTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new tracker is built for each fragment instance, and the view is recorded once per
        // creation, not once per resume.
        this.analyticsTracker = new AnalyticsTracker(r());
        analyticsTracker.trackPrivacyView();
        z1(true);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visor_web, container, false);
        WebView mWebView = (WebView) view.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebView.loadUrl("http://www.taxiapps.example/web/guest/politica-de-privacidad");

        // Returning true after loading the url keeps the navigation in this WebView instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        return view;
    }

}
