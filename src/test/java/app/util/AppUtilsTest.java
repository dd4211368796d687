/*
 * Robolectric tests of AppUtils' static helpers inside a simulated app. Installed packages, build
 * type, screen qualifiers, trace state and captured logs are set or read through shadows.
 * Robolectric builds a fresh App.instance, package manager, preferences and log for each test, so
 * no test depends on another's installs or settings. Private helpers at the end install fake
 * packages, turn int pairs into lists, make streams that refuse marks, and supply two small header
 * parsers that move the stream by different amounts.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;

import buffer.BufferBase;
import buffer.BufferChunk;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Style;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import future.AsyncResult;
import future.ListenerNode;
import future.WaiterNode;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lifecycle.Attachable;

import model.Descriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrace;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void readsJsonValues() {
        // "one" holds a padded string, "obj" holds an object instead of a string, and "objs" holds
        // an array of two empty objects.
        JsonObject json = AppUtils.parseJson("{\"one\":\" a \",\"many\":[\"b\",\"c\"],\"obj\":{\"x\":1},\"objs\":[{},{}]}").getAsJsonObject();
        // A single string comes back as a one-element list, trimmed: " a " becomes "a".
        assertEquals(List.of("a"), AppUtils.getJsonStrings(json, "one"));
        assertEquals(List.of("b", "c"), AppUtils.getJsonStrings(json, "many"));
        // A missing key gives an empty list, not null.
        assertTrue(AppUtils.getJsonStrings(json, "missing").isEmpty());
        // getString on a value that is not a string gives an empty string.
        assertEquals("", AppUtils.getString(json, "obj"));
        // A single object counts as a list of one, just as a single string does.
        assertEquals(1, AppUtils.getJsonObjects(json, "obj").size());
        assertEquals(2, AppUtils.getJsonObjects(json, "objs").size());
        // toStringMap takes a JSON primitive that holds JSON text and parses it. The nested object
        // under n becomes an empty string.
        assertEquals(Map.of("k", "v", "n", ""), AppUtils.toStringMap(new JsonPrimitive("{\"k\":\"v\",\"n\":{}}")));
        assertEquals("{\"k\":\"v\"}", AppUtils.toJsonObject(Map.of("k", "v")).toString());
        // A null map counts as empty and does not throw.
        assertTrue(AppUtils.isEmptyMap(null));
    }

    @Test
    public void resolvesUrls() {
        // Every local scheme should resolve under the server's root address, which ends in a
        // slash.
        String base = Server.instance.getAddress("");
        assertEquals(base + "index.html", AppUtils.resolveUrl("local://index.html"));
        assertEquals(base + "a.js", AppUtils.resolveUrl("assets://a.js"));
        assertEquals(base + "file/tv/live.txt", AppUtils.resolveUrl("file://tv/live.txt"));
        assertEquals(base + "file/tv/live.txt", AppUtils.resolveUrl("clan://localhost/tv/live.txt"));
        assertEquals(base + "file/clan/live.txt", AppUtils.resolveUrl("clan://localhost/clan/live.txt"));
        assertEquals(base + "proxy?do=js", AppUtils.resolveUrl("proxy://do=js"));
        // Remote schemes come back unchanged.
        assertEquals("http://host/x", AppUtils.resolveUrl("http://host/x"));
        assertEquals("", AppUtils.getUriScheme(null));
        // parseUri should cope with the surrounding spaces and the backslash in the path, and
        // getLowerHost gives the host in lower case.
        assertEquals("example.com", AppUtils.getLowerHost(AppUtils.parseUri(" http://Example.COM/a\\b ")));
    }

    @Test
    public void logsWarnAndErrorOnly() {
        // Verbose and debug calls should write nothing under tag T.
        AppUtils.logVerbose("T", "verbose");
        AppUtils.logDebug("T", "debug");
        AppUtils.logWarn("T", "warn");
        AppUtils.logError("T", "error");
        // The throwable variant logs at error level, with just the message text in msg.
        AppUtils.logErrorWithThrowable("T", "thrown", new IOException());
        // Each entry becomes its numeric level followed by its text. Log.WARN is 5 and Log.ERROR
        // is 6, so the first entry reads 5warn.
        List<String> logs = ShadowLog.getLogsForTag("T").stream().map(l -> l.type + l.msg).collect(Collectors.toList());
        assertEquals(List.of(Log.WARN + "warn", Log.ERROR + "error", Log.ERROR + "thrown"), logs);
    }

    @Test
    public void tellsWhetherTracingIsOn() {
        // Both directions are checked, so a value cached from the first call would fail.
        ShadowTrace.setEnabled(true);
        assertTrue(AppUtils.isTraceEnabled());
        ShadowTrace.setEnabled(false);
        assertFalse(AppUtils.isTraceEnabled());
    }

    @Test
    public void acceptsPlayServicesOnlyWithTrustedSignature() throws IOException {
        // Reads a PEM certificate file kept one folder above the project. The test fails with
        // IOException if that file is absent.
        String pem = new String(Files.readAllBytes(Paths.get("../shared/aosp-testkey.x509.pem")));
        // Removes the BEGIN and END armour lines and decodes the base64 body. The MIME decoder
        // skips the line breaks, which leaves the raw certificate bytes.
        byte[] testKey = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        String gms = "com.google.android.gms";
        // Before any install the package is absent, so the check fails.
        assertFalse(AppUtils.isGoogleSignatureValid(App.instance, 1234));
        // Installs the Play services package under uid 1234, signed with the test key.
        install(gms, 1, 1234, testKey);
        // userdebug allows test keys, so the matching uid passes.
        ShadowBuild.setType("userdebug");
        assertTrue(AppUtils.isGoogleSignatureValid(App.instance, 1234));
        // The uid must match as well: no package with this signature runs as 4321.
        assertFalse(AppUtils.isGoogleSignatureValid(App.instance, 4321));
        // On a user build test keys are refused, and the reason is logged under tag
        // GoogleSignatureVerifier.
        ShadowBuild.setType("user");
        assertFalse(AppUtils.isGoogleSignatureValid(App.instance, 1234));
        // get(0) reads the first entry under that tag, so none of the earlier calls in this test
        // may log there.
        assertEquals("Test-keys aren't accepted on this build.", ShadowLog.getLogsForTag("GoogleSignatureVerifier").get(0).msg);
        // Reinstalls the package with three arbitrary bytes as its certificate, whose fingerprint
        // is in neither set.
        install(gms, 1, 1234, new byte[] {1, 2, 3});
        ShadowBuild.setType("userdebug");
        // So the check fails even on userdebug.
        assertFalse(AppUtils.isGoogleSignatureValid(App.instance, 1234));
    }

    @Test
    public void tracksEventInBackground() throws InterruptedException {
        // trackEvent returns before the event is logged, so the test has to poll.
        AppUtils.trackEvent("play", Map.of("id", "7"));
        // Checks every 20 ms for at most 250 rounds, about five seconds, and stops as soon as an
        // EventTask entry appears.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("EventTask").isEmpty(); i++) {
            Thread.sleep(20);
        }
        // A map with one entry gives a fixed JSON order. Map.of does not fix the iteration order
        // of larger maps.
        assertEquals("play {\"id\":\"7\"}", ShadowLog.getLogsForTag("EventTask").get(0).msg);
    }

    @Test
    public void writesSafeParcelFields() {
        // Each field starts with a header int: the field id in the low 16 bits and the byte size
        // in the high 16. 0xffff in the high half means the size follows as a separate int.
        Parcel parcel = Parcel.obtain();
        AppUtils.writeString(parcel, 2, "hi");
        AppUtils.writeInt(parcel, 3, 42);
        AppUtils.writeBoolean(parcel, 4, true);
        AppUtils.writeParcelableArray(parcel, 5, new Parcelable[] {new Point(7, 8), null}, 0);
        // A null string should write nothing at all, which the final dataAvail check of 0
        // confirms.
        AppUtils.writeString(parcel, 6, null);
        parcel.setDataPosition(0);
        // Field 2 uses the long form: 0xffff in the high half and id 2, then the payload length.
        assertEquals(0xffff0002, parcel.readInt());
        int length = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("hi", parcel.readString());
        // The string read must end exactly where that length says, so the length covers the whole
        // string payload.
        assertEquals(start + length, parcel.dataPosition());
        // Field 3 has size 4 and value 42, and field 4 has size 4 with true stored as 1. Field 5
        // uses the long form with 20 bytes: count 2, then the Point as its size 8 followed by x 7
        // and y 8, then 0 for the null element.
        int[] rest = {0x40003, 42, 0x40004, 1, 0xffff0005, 20, 2, 8, 7, 8, 0};
        for (int value : rest) {
            assertEquals(value, parcel.readInt());
        }
        assertEquals(0, parcel.dataAvail());
        parcel.recycle();
    }

    @Test
    public void findsDownloadManager() {
        // With nothing installed, the lookup throws a plain Exception that asks the user to
        // install the app.
        assertDownloaderFails(0, "To download content install 1DM");
        // The lite package at version 1 meets a minimum of 0.
        install("idm.internet.download.manager.adm.lite", 1, 0, null);
        assertEquals("idm.internet.download.manager.adm.lite", AppUtils.getDownloaderPackage(0));
        install("idm.internet.download.manager.plus", 3, 0, null);
        // A minimum of 5 is above both installed versions (1 and 3), so the message asks for an
        // update instead of an install.
        assertDownloaderFails(5, "To download content update 1DM");
        // At a minimum of 3 only the plus package qualifies, so it is returned even though the
        // lite one is installed too.
        assertEquals("idm.internet.download.manager.plus", AppUtils.getDownloaderPackage(3));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sizesGridItems() {
        Style rect = new Gson().fromJson("{\"type\":\"rect\",\"ratio\":1.5}", Style.class);
        Style oval = new Gson().fromJson("{\"type\":\"oval\",\"ratio\":1}", Style.class);
        // 177 wide by 118 high, and 177 / 1.5 = 118, so the height is the width divided by the
        // ratio.
        assertEquals(List.of(177, 118), box(AppUtils.computeItemSize(App.instance, 192, 5, rect)));
        // Portrait at 360 dp gives three columns.
        assertEquals(3, AppUtils.getColumnCount(App.instance));
        // 468 / 1.5 = 312, which follows the same width-over-ratio rule.
        assertEquals(List.of(468, 312), box(AppUtils.computeItemSizes(App.instance, rect)));
        // A ratio of 1 gives a square, 248 by 248.
        assertEquals(List.of(248, 248), box(AppUtils.computeItemSizes(App.instance, oval)));
        RuntimeEnvironment.setQualifiers("w960dp-h600dp");
        // A 960 dp landscape screen raises the default to six columns.
        assertEquals(6, AppUtils.getColumnCount(App.instance));
        // commit() writes synchronously, so the next call already sees a stored size of 0, and
        // that setting gives eight columns.
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putInt("size", 0).commit();
        assertEquals(8, AppUtils.getColumnCount(App.instance));
    }

    @Test
    public void sniffsImageHeaders() throws IOException {
        // Skimming always reads three bytes and fails, so Png can succeed only if it is handed the
        // stream from byte 0 again.
        ArrayPool pool = new LruArrayPool();
        List<ImageHeaderParser> parsers = List.of(new Skimming(), new Png());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        // The stream refuses marks, yet Png still has to see the signature from its first byte
        // after Skimming has read three bytes.
        assertEquals(ImageType.PNG, AppUtils.getImageType(pool, unmarkable(png), parsers));
        // Skimming gives -1, then Png reads the first byte, 6, and that value is returned.
        assertEquals(6, AppUtils.getImageTypeIndex(pool, unmarkable(new byte[] {6, 0, 0}), parsers));
        // A null stream gives UNKNOWN and -1 and does not throw.
        assertEquals(ImageType.UNKNOWN, AppUtils.getImageType(pool, null, parsers));
        assertEquals(-1, AppUtils.getImageTypeIndex(pool, null, parsers));
        // Eight zero bytes match neither parser.
        assertEquals(ImageType.UNKNOWN, AppUtils.getImageType(pool, unmarkable(new byte[8]), parsers));
        // With only Skimming in the list, no parser answers, so the result is -1.
        assertEquals(-1, AppUtils.getImageTypeIndex(pool, unmarkable(png), List.of(new Skimming())));
    }

    @Test
    public void interleavesStrings() {
        // Characters alternate, starting with the first string: a, b, c, d, e come from "ace" and
        // "bd".
        assertEquals("abcde", AppUtils.interleave("ace", "bd"));
        // Strings of equal length are accepted.
        assertEquals("ab", AppUtils.interleave("a", "b"));
        try {
            // A first string two characters longer than the second is rejected with
            // IllegalArgumentException.
            AppUtils.interleave("abc", "d");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void subclassHooksDefaultToNothingAndStaticDataLoads() {
        // The anonymous subclass gives each overridden hook an empty body, so only the inherited
        // members below are tested.
        AppUtils hooks = new AppUtils() {
            public void onHeadersComplete() {}
            public void onMessageComplete() {}
            public Descriptor createDescriptor() { return null; }
            public void onHeader(BufferChunk name, BufferChunk value) {}
            public void putNext(WaiterNode waiter, WaiterNode next) {}
            public void putThread(WaiterNode waiter, Thread thread) {}
            public void onBegin() {}
            public void onRequestLine(BufferChunk method, BufferChunk uri, BufferChunk version) {}
            public void onResponseLine(BufferChunk version, int status, BufferChunk reason) {}
            public void onEnd() {}
            public boolean compareAndSetListeners(AsyncResult future, ListenerNode expect, ListenerNode update) { return false; }
            public boolean compareAndSetValue(AsyncResult future, Object expect, Object update) { return false; }
            public boolean compareAndSetWaiters(AsyncResult future, WaiterNode expect, WaiterNode update) { return false; }
            public void onContent(BufferBase content) {}
            public Map asMap() { return null; }
            public void onClose() {}
            public ListenerNode takeListeners(AsyncResult future) { return null; }
            public WaiterNode takeWaiters(AsyncResult future) { return null; }
        };
        Attachable attachable = hooks;
        attachable.onAttach();
        attachable.onDetach();
        // The inherited onIdle, onAttach and onDetach must not throw, and isReady starts out
        // false.
        hooks.onIdle();
        assertFalse(hooks.isReady());
        // The two event-name tables are parallel arrays of the same length: first_open and _f sit
        // at the same index.
        assertEquals(AppUtils.eventNames.length, AppUtils.eventShortNames.length);
        assertEquals("_f", AppUtils.eventShortNames[List.of(AppUtils.eventNames).indexOf("first_open")]);
        assertNotNull(AppUtils.sharedState);
        // The toString of the conditionFalse sentinel is checked as literal text.
        assertEquals("<CONDITION_FALSE>", AppUtils.conditionFalse.toString());
    }

    private static void install(String name, int versionCode, int uid, byte[] signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.uid = uid;
        // A null signature leaves the signatures array null, not empty.
        info.signatures = signature == null ? null : new Signature[] {new Signature(signature)};
        // Installing a name that is already installed replaces the earlier entry in the shadow
        // package manager.
        shadowOf(App.instance.getPackageManager()).installPackage(info);
    }

    private static void assertDownloaderFails(int minVersionCode, String message) {
        try {
            AppUtils.getDownloaderPackage(minVersionCode);
            fail();
        } catch (Exception e) {
            // Requires exactly java.lang.Exception, so throwing a subclass would fail the test.
            assertEquals(Exception.class, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Arrays compare by identity, so the first two ints are copied into a List that assertEquals
     * compares by value.
     */
    private static List<Integer> box(int[] values) {
        return List.of(values[0], values[1]);
    }

    /**
     * Reports no mark support, so the helpers under test cannot mark and reset this stream
     * themselves.
     */
    private static InputStream unmarkable(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    // Reads a few bytes and recognises nothing.
    private static class Skimming extends StreamParser {

        /**
         * Reads three bytes before it fails, so the next parser sees a moved stream unless
         * something rewinds it.
         */
        public ImageType getType(InputStream is) throws IOException {
            is.read(new byte[3]);
            return ImageType.UNKNOWN;
        }

        public int getOrientation(InputStream is, ArrayPool pool) throws IOException {
            is.read(new byte[3]);
            return -1;
        }
    }

    // Needs the stream from its first byte: the PNG signature, or an orientation in byte 0.
    private static class Png extends StreamParser {

        public ImageType getType(InputStream is) throws IOException {
            byte[] head = new byte[8];
            int read = is.read(head);
            // Needs all eight bytes from one read, since a short read counts as unknown, but
            // checks only bytes 0 and 1.
            return read == 8 && head[0] == (byte) 0x89 && head[1] == 'P' ? ImageType.PNG : ImageType.UNKNOWN;
        }

        public int getOrientation(InputStream is, ArrayPool pool) throws IOException {
            int first = is.read();
            // Only a first byte from 1 to 8 counts as an orientation. A 0, or the -1 that read()
            // returns at end of stream, gives -1.
            return first > 0 && first <= 8 ? first : -1;
        }
    }

    // The helpers read streams only.
    private abstract static class StreamParser implements ImageHeaderParser {

        /**
         * The ByteBuffer overloads throw, so any attempt to sniff from a buffer instead of the
         * stream fails the test.
         */
        public ImageType getType(ByteBuffer buffer) {
            throw new UnsupportedOperationException();
        }

        public int getOrientation(ByteBuffer buffer, ArrayPool pool) {
            throw new UnsupportedOperationException();
        }
    }
}
