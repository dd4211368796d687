/*
 * Prints values instead of asserting them: how three URLs from a JSON config resolve, the column
 * count and item size for a rect style with ratio 1.5 on Robolectric's default screen, and either
 * the installed download manager or the lookup's error message.
 */
package app.util;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Style;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: run with mvn -B test -Dtest=Example. It prints what a few helpers return
 * inside the app that Robolectric starts from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        JsonObject config = AppUtils.parseJson("{\"urls\":[\"local://index.html\",\"clan://localhost/tv/live.txt\",\"https://example.org/a\"]}").getAsJsonObject();
        // The loop variable is an Object, so each element is cast to String for resolveUrl. An
        // element that is not a string would throw ClassCastException.
        for (Object url : AppUtils.getJsonStrings(config, "urls")) {
            // The https URL prints unchanged, as the resolve test expects for remote schemes.
            System.out.println(url + " -> " + AppUtils.resolveUrl((String) url));
        }
        Style style = new Gson().fromJson("{\"type\":\"rect\",\"ratio\":1.5}", Style.class);
        // No qualifiers are set here, so the numbers depend on Robolectric's default screen and
        // can differ from those in the sizing test.
        System.out.println("columns: " + AppUtils.getColumnCount(App.instance) + ", item size: " + Arrays.toString(AppUtils.computeItemSizes(App.instance, style)));
        // A fresh Robolectric app has no packages installed, so the catch branch runs and prints
        // the install prompt.
        try {
            System.out.println("download manager: " + AppUtils.getDownloaderPackage(0));
        } catch (Exception e) {
            System.out.println("download manager: " + e.getMessage());
        }
    }
}
