// Stand-in for the Mobile Ads initialiser: it only records and logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static String appId;

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
        Log.i("MobileAds", "initialised: " + appId);
    }
}
