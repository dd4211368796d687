// Stand-in: Google's measurement library can't be had here. A value of its small script runtime,
// converting as JavaScript does; written from AppUtils' calls.
package com.google.android.gms.internal.measurement;

public interface n_2 {

    // undefined
    n_2 z = new r_2();

    // null
    n_2 y = new l_2();

    // ToNumber
    Double a();

    // ToString
    String c();

    // ToBoolean
    Boolean i();
}
