/*
 * Plain JUnit tests, without an Android runtime, of AppUtils' helpers for a small script runtime.
 * They cover JavaScript-style conversion and comparison of numbers and values, command lookup and
 * argument-count messages, a capped instruction counter kept in a RuntimeScope, and escaping of
 * byte strings.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.k_2;
import com.google.android.gms.internal.measurement.l_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.q;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.x_2;

import core.RuntimeScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ScriptValuesTest {

    @Test
    public void convertsNumbersAsScript() {
        // NaN and the infinities map to 0, as ECMAScript's ToInt32 does.
        assertEquals(0, AppUtils.toInt32(Double.NaN));
        assertEquals(0, AppUtils.toInt32(Double.NEGATIVE_INFINITY));
        // 3e9 wraps modulo 2^32: 3,000,000,000 − 4,294,967,296 = −1,294,967,296.
        assertEquals(-1294967296, AppUtils.toInt32(3e9));
        // toUint32 keeps 3e9 as it is, since it is below 2^32, and returns a long so the value
        // fits.
        assertEquals(3000000000L, AppUtils.toUint32(3e9));
        // −1 wraps to 2^32 − 1 = 4,294,967,295.
        assertEquals(4294967295L, AppUtils.toUint32(-1.0));
        // The fraction is cut off toward zero before wrapping, so −1.7 gives −1, not −2.
        assertEquals(-1, AppUtils.toInt32(-1.7));
        // truncateDouble also cuts toward zero, and maps NaN to 0.0.
        assertEquals(-2.0, AppUtils.truncateDouble(-2.7), 0);
        assertEquals(0.0, AppUtils.truncateDouble(Double.NaN), 0);
        // Only whole values of zero or more pass; a fraction, a negative number or null fails.
        assertTrue(AppUtils.isNonNegativeInteger(new g_2(3.0)));
        assertFalse(AppUtils.isNonNegativeInteger(new g_2(2.5)));
        assertFalse(AppUtils.isNonNegativeInteger(new g_2(-1.0)));
        assertFalse(AppUtils.isNonNegativeInteger(null));
    }

    @Test
    public void convertsAndComparesScriptValues() {
        // The object's map holds a number, a string, undefined, null, and an array that contains
        // undefined.
        k_2 object = new k_2();
        object.a.put("n", new g_2(2.0));
        object.a.put("s", new q("abc"));
        object.a.put("u", n_2.z);
        object.a.put("nil", n_2.y);
        object.a.put("arr", new d_2(List.of(new g_2(1.0), n_2.z)));
        // Undefined entries are dropped, at the top level and inside arrays, null becomes an empty
        // string, and numbers become Doubles: u disappears, nil becomes "", and arr becomes [1.0].
        assertEquals(Map.of("n", 2.0, "s", "abc", "nil", "", "arr", List.of(1.0)), AppUtils.toNativeObject(object));
        // NaN is never equal to itself, as in JavaScript.
        assertFalse(AppUtils.valuesEqual(new g_2(Double.NaN), new g_2(Double.NaN)));
        assertTrue(AppUtils.valuesEqual(new g_2(1.0), new g_2(1.0)));
        // No coercion takes place: the number 1 and the string "1" are unequal.
        assertFalse(AppUtils.valuesEqual(new g_2(1.0), new q("1")));
        // Two null values are equal even when they are different instances.
        assertTrue(AppUtils.valuesEqual(n_2.y, new l_2()));
        assertTrue(AppUtils.valuesEqual(new q("a"), new q("a")));
        assertFalse(AppUtils.valuesEqual(new e_2(true), new e_2(false)));
    }

    @Test
    public void runsScriptOperations() {
        // Command ids are decimal strings, and "0" maps to ADD.
        assertSame(x_2.ADD, AppUtils.getCommand("0"));
        // An empty id gives IllegalArgumentException with the id appended after the trailing
        // space, which here adds nothing.
        assertEquals("Unsupported commandId ", assertThrows(IllegalArgumentException.class, () -> AppUtils.getCommand("")).getMessage());
        // A non-numeric id fails in number parsing before the unsupported-command check is
        // reached.
        assertThrows(NumberFormatException.class, () -> AppUtils.getCommand("abc"));
        // The message gives the operation name, the required count, then the count found.
        assertEquals("ADD operation requires 2 parameters found 1",
                assertThrows(IllegalArgumentException.class, () -> AppUtils.checkExactArgCount("ADD", 2, List.of(1))).getMessage());
        assertEquals("NOT operation requires at least 1 parameters found 0",
                assertThrows(IllegalArgumentException.class, () -> AppUtils.checkMinArgCount("NOT", 1, List.of())).getMessage());
        assertEquals("OR operation requires at most 1 parameters found 2",
                assertThrows(IllegalArgumentException.class, () -> AppUtils.checkMaxArgCount("OR", 1, new ArrayList<>(List.of(1, 2)))).getMessage());
        RuntimeScope scope = new RuntimeScope();
        // The counter lives in the scope variable runtime.counter. Starting from 999,999, one
        // increment reaches 1,000,000, which is still allowed.
        scope.setVariable("runtime.counter", new g_2(999999.0));
        AppUtils.incrementCounter(scope);
        assertEquals(1000000.0, scope.getVariable("runtime.counter").a(), 0);
        // Going from 1,000,000 to 1,000,001 throws IllegalStateException.
        assertEquals("Instructions allowed exceeded", assertThrows(IllegalStateException.class, () -> AppUtils.incrementCounter(scope)).getMessage());
    }

    @Test
    public void escapesByteStrings() {
        u4_2 bytes = new u4_2(new byte[] {'"', '\'', '\\', '\n', 0x1b, (byte) 0xff, 'a'});
        // Quote, apostrophe and backslash get a backslash, and newline becomes \n. Byte 0x1b (27)
        // becomes octal \033, 0xff (255) becomes \377, and the printable a is kept.
        assertEquals("\\\"\\'\\\\\\n\\033\\377a", AppUtils.escapeBytes(bytes));
    }
}
