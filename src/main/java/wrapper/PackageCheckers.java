/*
 * Always makes a new PackageChecker bound to the application context, never to the caller's
 * context.
 */
package wrapper;

import android.content.Context;

import core.PackageChecker;

public class PackageCheckers {

    public static PackageChecker of(Context context) {
        return new PackageChecker(context.getApplicationContext());
    }
}
