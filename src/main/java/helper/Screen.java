/*
 * isWide uses the metrics of the context it is given. dp2px uses the density of App.instance, so
 * it needs the app to be created first.
 */
package helper;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fongmi.android.tv.App;

public class Screen {

    public static boolean isWide(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A square screen counts as not wide.
        return metrics.widthPixels > metrics.heightPixels;
    }

    public static int dp2px(int dp) {
        // An int times a float density gives a float, which Math.round rounds half up. For
        // example, 10 dp at density 3 gives 30 px, and 3 dp at density 1.5 gives 4.5, which rounds
        // to 5.
        return Math.round(dp * App.instance.getResources().getDisplayMetrics().density);
    }
}
