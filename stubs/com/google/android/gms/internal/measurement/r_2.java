// Stand-in: Google's measurement library can't be had here. The script runtime's undefined.
package com.google.android.gms.internal.measurement;

public final class r_2 implements n_2 {

    public Double a() {
        return Double.NaN;
    }

    public String c() {
        return "undefined";
    }

    public Boolean i() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof r_2;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
