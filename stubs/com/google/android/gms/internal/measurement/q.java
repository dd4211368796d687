// Stand-in: Google's measurement library can't be had here. A string of the script runtime.
package com.google.android.gms.internal.measurement;

public final class q implements n_2 {

    private final String value;

    public q(String value) {
        this.value = value;
    }

    public Double a() {
        String s = value.trim();
        if (s.isEmpty()) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public String c() {
        return value;
    }

    public Boolean i() {
        return !value.isEmpty();
    }
}
