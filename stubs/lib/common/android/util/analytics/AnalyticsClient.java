// Stand-in for the analytics client library: each hit is only logged under "AnalyticsClient".
package lib.common.android.util.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsClient {
    private static final String TAG = "AnalyticsClient";
    private final String trackingId;

    public AnalyticsClient(Context context, String trackingId) {
        this.trackingId = trackingId;
    }

    public void trackScreen(String name) {
        Log.i(TAG, "screen: " + name);
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }

    public void startSession(Context context) {
        Log.i(TAG, "session start: " + trackingId);
    }

    public void endSession(Context context) {
        Log.i(TAG, "session end: " + trackingId);
    }
}
