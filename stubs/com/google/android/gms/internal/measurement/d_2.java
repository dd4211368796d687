// Stand-in: Google's measurement library can't be had here. An array of the script runtime.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class d_2 implements n_2 {

    private final List<n_2> elements;

    public d_2(List<n_2> elements) {
        this.elements = elements;
    }

    public p_2 iterator() {
        return new p_2(elements.iterator());
    }

    public Double a() {
        return new q(c()).a();
    }

    // Elements joined by commas, undefined and null as empty strings.
    public String c() {
        List<String> parts = new ArrayList<>();
        for (n_2 element : elements) {
            parts.add(element instanceof r_2 || element instanceof l_2 ? "" : element.c());
        }
        return String.join(",", parts);
    }

    public Boolean i() {
        return true;
    }
}
