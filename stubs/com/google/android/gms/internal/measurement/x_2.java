// Stand-in: Google's measurement library can't be had here. The script runtime's commands, a
// short list of plain operations, each with its ordinal as numeric id.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public enum x_2 {
    ADD, SUBTRACT, MULTIPLY, DIVIDE, MODULUS, NEGATE, EQUALS, LESS_THAN, GREATER_THAN, AND, OR, NOT;

    public static final Map<Integer, x_2> C0 = new HashMap<>();

    static {
        for (x_2 command : values()) {
            C0.put(command.ordinal(), command);
        }
    }
}
