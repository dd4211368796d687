/*
 * Only holds the Context it is given; PackageCheckers always passes the application context.
 */
package core;

import android.content.Context;

public class PackageChecker {

    public final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }
}
