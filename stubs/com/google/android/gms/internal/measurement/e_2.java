// Stand-in: Google's measurement library can't be had here. A boolean of the script runtime.
package com.google.android.gms.internal.measurement;

public final class e_2 implements n_2 {

    private final Boolean value;

    public e_2(Boolean value) {
        this.value = value;
    }

    public Double a() {
        return value ? 1.0d : 0.0d;
    }

    public String c() {
        return value.toString();
    }

    public Boolean i() {
        return value;
    }
}
