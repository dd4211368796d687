/*
 * Stores script variables by name in a HashMap. A name that was never set reads as the undefined
 * value n_2.z instead of Java null.
 */
package core;

import com.google.android.gms.internal.measurement.n_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The variables of a running script.
 */
public class RuntimeScope {

    private final Map<String, n_2> variables = new HashMap<>();

    public n_2 getVariable(String name) {
        n_2 value = variables.get(name);
        // Map.get gives null both for a missing key and for a key stored with null, so a name set
        // to null reads the same as one never set.
        return value == null ? n_2.z : value;
    }

    public void setVariable(String name, n_2 value) {
        variables.put(name, value);
    }
}
