// Stand-in for the API client under its short name, with its builder a_2.
package com.google.android.gms.common.api;

import android.content.Context;

public class f extends GoogleApiClient {
    f(Context context) {
        super(context);
    }

    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        // The stand-in client serves only the location API, so the token is not kept.
        public a_2 a(Object api) {
            return this;
        }

        public f b() {
            return new f(context);
        }
    }
}
