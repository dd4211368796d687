// Stand-in: Google's measurement library can't be had here. The script runtime's null.
package com.google.android.gms.internal.measurement;

public final class l_2 implements n_2 {

    public Double a() {
        return 0.0d;
    }

    public String c() {
        return "null";
    }

    public Boolean i() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof l_2;
    }

    @Override
    public int hashCode() {
        return 2;
    }
}
