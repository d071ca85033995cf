// Stand-in for the map-ready callback under its short name.
package com.google.android.gms.maps;

public interface e {
    void i(c_2 map);
}
