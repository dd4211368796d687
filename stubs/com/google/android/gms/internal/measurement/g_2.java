// Stand-in: Google's measurement library can't be had here. A number of the script runtime.
package com.google.android.gms.internal.measurement;

import java.math.BigDecimal;

public final class g_2 implements n_2 {

    private final Double value;

    public g_2(Double value) {
        this.value = value;
    }

    public Double a() {
        return value;
    }

    public String c() {
        if (value.isNaN()) {
            return "NaN";
        }
        if (value.isInfinite()) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        // Whole numbers print without a fraction, as JavaScript prints them.
        if (value == Math.rint(value) && Math.abs(value) < 1e21) {
            return new BigDecimal(value).toPlainString();
        }
        return value.toString();
    }

    public Boolean i() {
        return !(value.isNaN() || value == 0.0d);
    }
}
