// Stand-in: Google's measurement library can't be had here. An object of the script runtime.
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

public final class k_2 implements n_2 {

    public final Map<String, n_2> a = new LinkedHashMap<>();

    public n_2 k(String name) {
        n_2 value = a.get(name);
        return value == null ? z : value;
    }

    public Double a() {
        return Double.NaN;
    }

    public String c() {
        return "[object Object]";
    }

    public Boolean i() {
        return true;
    }
}
