// Stand-in for the Mobile Ads request under its short name, with its builder a_2.
package com.google.android.gms.ads;

import java.util.List;

public class e extends AdRequest {
    e(List<String> testDevices) {
        super(testDevices);
    }

    public static class a_2 extends AdRequest.Builder {
        @Override
        public e d() {
            return new e(testDevices);
        }
    }
}
