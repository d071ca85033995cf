// Stand-in for the location services' API token under its short name.
package com.google.android.gms.location;

public class b_2 {
    public static final Object c = new Object();
}
