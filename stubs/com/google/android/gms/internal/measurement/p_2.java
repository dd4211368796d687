// Stand-in: Google's measurement library can't be had here. The iterator over a script array.
package com.google.android.gms.internal.measurement;

import java.util.Iterator;

public final class p_2 implements Iterator<n_2> {

    private final Iterator<n_2> elements;

    p_2(Iterator<n_2> elements) {
        this.elements = elements;
    }

    @Override
    public boolean hasNext() {
        return elements.hasNext();
    }

    @Override
    public n_2 next() {
        return elements.next();
    }
}
