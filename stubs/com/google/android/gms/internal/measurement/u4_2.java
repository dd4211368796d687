// Stand-in: Google's measurement library can't be had here. An immutable byte string.
package com.google.android.gms.internal.measurement;

public final class u4_2 {

    private final byte[] bytes;

    public u4_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int h() {
        return bytes.length;
    }

    public byte f(int index) {
        return bytes[index];
    }
}
