// Stand-in for the Mobile Ads initialiser: it only records and logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class n {
    public static String appId;

    public static void a(Context context, String appId) {
        n.appId = appId;
        Log.i("MobileAds", "initialised: " + appId);
    }
}
