/*
 * Decides from Build.TYPE alone.
 */
package signature;

import android.content.Context;
import android.os.Build;

public class SignaturePolicy {

    /**
     * Test-key signatures are trusted only on debug builds of Android.
     */
    public static boolean allowsTestKeys(Context context) {
        // Calling equals on the literal means a null Build.TYPE gives false instead of throwing.
        // Every build type other than eng and userdebug, including user, gives false.
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
