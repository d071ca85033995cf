// Stand-in for the Mobile Ads request: only the test devices it names.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        final List<String> testDevices = new ArrayList<>();

        public void c(String deviceId) {
            testDevices.add(deviceId);
        }

        public AdRequest d() {
            return new AdRequest(testDevices);
        }

        public AdRequest build() {
            return d();
        }
    }
}
