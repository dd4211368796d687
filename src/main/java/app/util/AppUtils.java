/*
 * Static helpers for JSON and URL strings, level-gated logging, Parcel field writing, reflective
 * Trace checks, package and signature checks, grid sizing, image-type probing, and conversion and
 * comparison of n_2 values, plus abstract callbacks that subclasses implement. Most helpers are
 * independent, but several chain: resolveUrl uses getUriScheme and normalizeFileUrl,
 * computeItemSizes uses getSpanCount and getColumnCount, and getImageType and getImageTypeIndex
 * hand a wrapped stream to a reader that tries each parser in order. Parcel writers that need a
 * length must call writeHeader before the payload and finishParcelSection after it. The logging
 * helpers compare against the static logLevel, and isTraceEnabled caches its reflective lookups in
 * static fields.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Trace;
import android.util.Log;

import adapters.StreamTypeReader;

import buffer.BufferBase;
import buffer.BufferChunk;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Style;
import com.github.catvod.utils.Prefers;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.k_2;
import com.google.android.gms.internal.measurement.l_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.q;
import com.google.android.gms.internal.measurement.r_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.SharedState;

import core.PackageChecker;
import core.RuntimeScope;

import future.AsyncResult;
import future.ListenerNode;
import future.WaiterNode;

import helper.Screen;

import image.ImageIntReader;
import image.ImageTypeReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.Symbol;

import lifecycle.Attachable;

import model.Descriptor;

import org.eclipse.jetty.http.HttpException;

import readers.StreamIntReader;

import server.Server;

import signature.SignaturePolicy;
import signature.SignatureVerifier;

import task.EventTask;

import wrapper.PackageCheckers;

public abstract class AppUtils implements Attachable {

    public static Class traceClass;

    public static Class traceClassExtra;

    public static Class traceClassAlt;

    public static Class fieldClass;

    /**
     * Holds the TRACE_TAG_APP value that isTraceEnabled reads by reflection once and passes to
     * isTagEnabledMethod.
     */
    public static long traceTagApp;

    /**
     * Set on the first reflective call in isTraceEnabled and kept after that, so later calls go
     * straight to invoke and no longer try Trace.isEnabled.
     */
    public static Method isTagEnabledMethod;

    public static Method getTraceStateMethod;

    public static Method setTagMethod;

    public static Method beginSectionMethod;

    public static Method endSectionMethod;

    public static Method beginAsyncMethod;

    public static Method endAsyncMethod;

    public static Method counterMethod;

    public static Method getInstanceMethod;

    public static Method isLoadedMethod;

    public static Method getFieldMethod;

    public static Method setFieldMethod;

    public static volatile boolean initialized;

    /**
     * By default only warn and error messages pass isLoggable.
     */
    public static int logLevel = Log.WARN;

    public static Constructor parserConstructor;

    public static volatile SharedState sharedState = new SharedState();

    public static final Symbol conditionFalse = new Symbol("CONDITION_FALSE");

    public static final String[] eventNames = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            "ga_extra_parameter", "app_background", "firebase_campaign"};

    public static final String[] impressionEventNames = {"ad_impression"};

    /**
     * Has the same 33 entries as eventNames, so a shared index pairs them, for example index 0
     * with "_aa". Four store entries keep their full names, and "_cmp" appears at both index 15
     * and index 32, so a reverse lookup from a short name is not unique.
     */
    public static final String[] eventShortNames = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug",
            "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai",
            "_vs", "_ep", "_ab", "_cmp"};

    public static final String[] ecommerceEventNames = {"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart",
            "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart",
            "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund",
            "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

    /**
     * A null map and an empty map both count as empty.
     */
    public static boolean isEmptyMap(Map map)
    {
        return (map == null) || (map.size() == 0);
    }

    /**
     * Any failure gives "" rather than an exception: a missing key, a value that is not a
     * primitive, or a null object. Found values are trimmed.
     */
    public static String getString(JsonObject jsonObject, String key) {
        try {
            return jsonObject.getAsJsonPrimitive(key).getAsString().trim();
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * The level passes when it is at or above logLevel. With the default WARN (5), DEBUG (3) fails
     * and ERROR (6) passes.
     */
    public static boolean isLoggable(int level) {
        return logLevel <= level;
    }

    /**
     * Strips every backslash anywhere in the string, not only escaped slashes. A null uri throws
     * on trim.
     */
    public static Uri parseUri(String uri) {
        return Uri.parse(uri.trim().replace("\\", ""));
    }

    /**
     * Reinterprets the signed 32-bit result as unsigned. Example: -1.0 becomes int -1, and masking
     * gives 4294967295.
     */
    public static long toUint32(double value) {
        return toInt32(value) & 0xffffffffL;
    }

    public static String getLowerHost(Uri url) {
        String host = url.getHost();
        return host == null ? "" : host.toLowerCase().trim();
    }

    /**
     * The first try uses Trace.isEnabled only while no reflective method is cached. Where that API
     * is missing, the linkage error is swallowed and the reflective path below runs instead.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError unused) {
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            // Only an InvocationTargetException is unwrapped and rethrown, as the cause or wrapped
            // in RuntimeException. Other lookup or access failures are logged and give false.
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }
        return false;
    }

    /**
     * Succeeds only when three checks pass in order: the uid owns the package per AppOps, the
     * package is installed with readable signatures, and a signature check passes.
     */
    public static boolean isGoogleSignatureValid(Context context, int uid) {
        if (!checkOpPackage(uid, "com.google.android.gms", context)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException unused) {
            if (Log.isLoggable("UidVerifier", Log.DEBUG)) {
                Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
            }
            return false;
        }
        SignatureVerifier googleSignatureVerifier = SignatureVerifier.getInstance(context);
        if (packageInfo != null) {
            // The first check passes outright. The second, with true, passes only if
            // SignaturePolicy.allowsTestKeys allows it, as the warning below says. The verifier
            // instance is used only for its context.
            if (!SignatureVerifier.hasValidSignature(packageInfo, false)) {
                if (!SignatureVerifier.hasValidSignature(packageInfo, true)) {
                    return false;
                }
                if (!SignaturePolicy.allowsTestKeys(googleSignatureVerifier.context)) {
                    Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns right away; the event is launched on a scope built from the IO dispatcher.
     */
    public static final void trackEvent(String name, Map params) {
        // Each call builds a new scope that nothing keeps, so nothing here can cancel or await the
        // launched task.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EventTask(params, name));
    }

    /**
     * Merges the strings by alternating their characters, starting with s. s must be the same
     * length as s2 or one longer. Example: "ace" and "bd" give "abcde", while "ab" and "abc"
     * throw.
     */
    public static String interleave(String s, String s2) {
        int diff = s.length() - s2.length();
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(s.length() + s2.length());
        for (int i = 0; i < s.length(); i++) {
            sb.append(s.charAt(i));
            if (s2.length() > i) {
                sb.append(s2.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * The fallback catches Throwable, so it also covers the static method being absent at runtime.
     * A real parse error thrown again by the fallback reaches the caller.
     */
    public static JsonElement parseJson(String content) {
        try {
            return JsonParser.parseString(content);
        } catch (Throwable th) {
            return new JsonParser().parse(content);
        }
    }

    /**
     * A missing key gives an empty list and a single object gives a one-item list. Any other value
     * is read as an array, so a primitive value, or an array element that is not an object,
     * throws.
     */
    public static ArrayList getJsonObjects(JsonObject jsonObject, String key) {
        ArrayList arrayList = new ArrayList();
        if (!jsonObject.has(key)) {
            return arrayList;
        }
        if (jsonObject.get(key).isJsonObject()) {
            arrayList.add(jsonObject.get(key).getAsJsonObject());
        } else {
            Iterator<JsonElement> it = jsonObject.getAsJsonArray(key).iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().getAsJsonObject());
            }
        }
        return arrayList;
    }

    public static ArrayList getJsonStrings(JsonObject jsonObject, String key) {
        ArrayList arrayList = new ArrayList();
        if (!jsonObject.has(key)) {
            return arrayList;
        }
        // A single primitive goes through getString and is trimmed, but array elements use
        // getAsString and keep their whitespace.
        if (jsonObject.get(key).isJsonPrimitive()) {
            arrayList.add(getString(jsonObject, key));
        } else {
            Iterator<JsonElement> it = jsonObject.getAsJsonArray(key).iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().getAsString());
            }
        }
        return arrayList;
    }

    public static String getUriScheme(String url) {
        String scheme;
        if (url == null) {
            return "";
        }
        return ((scheme = Uri.parse(url).getScheme()) == null) ? "" : scheme.toLowerCase().trim();
    }

    /**
     * A primitive holding a JSON string is parsed first. If parsing or the object cast fails, the
     * result is an empty map. Values go through getString, so nested objects and arrays become "".
     */
    public static HashMap toStringMap(JsonElement element) {
        HashMap hashMap = new HashMap();
        JsonObject asJsonObject;
        try {
            asJsonObject = (element.isJsonPrimitive() ? parseJson(element.getAsJsonPrimitive().getAsString()) : element).getAsJsonObject();
        } catch (Exception unused) {
            asJsonObject = new JsonObject();
        }
        for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
            hashMap.put(entry.getKey(), getString(asJsonObject, entry.getKey()));
        }
        return hashMap;
    }

    /**
     * Every value must be a String or null, because the cast throws on anything else.
     */
    public static JsonObject toJsonObject(Map map) {
        JsonObject jsonObject = new JsonObject();
        for (String key : (Set<String>) map.keySet()) {
            jsonObject.addProperty(key, (String) map.get(key));
        }
        return jsonObject;
    }

    /**
     * AppOpsManager.checkPackage throws SecurityException when the uid does not own the package.
     * That exception is turned into false, while a missing service still throws.
     */
    public static boolean checkOpPackage(int uid, String pkgName, Context ctx) {
        PackageChecker checker = PackageCheckers.of(ctx);
        try {
            AppOpsManager appOpsManager = (AppOpsManager) checker.context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            appOpsManager.checkPackage(uid, pkgName);
            return true;
        } catch (SecurityException unused) {
            return false;
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    /**
     * 262144 is 4 << 16, which puts the 4-byte size of the following int in the high half of the
     * header, so no length slot is patched later. Example: id 2 gives header 0x00040002.
     */
    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id | 262144);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null bundle writes nothing at all, not even a header, so the reader sees no field with
     * that id. writeBinder, writeParcelable and writeString follow the same rule.
     */
    public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeBundle(bundle);
        finishParcelSection(parcel, start);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        finishParcelSection(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(id | 262144);
        parcel.writeInt(value);
    }

    public static String resolveUrl(String url) {
        String scheme = getUriScheme(url);
        if ("clan".equals(scheme)) {
            return resolveUrl(normalizeFileUrl(url));
        }
        if ("local".equals(scheme)) {
            // String.replace swaps every occurrence of the prefix, not only the leading one.
            return url.replace("local://", Server.instance.getAddress(""));
        }
        if ("assets".equals(scheme)) {
            return url.replace("assets://", Server.instance.getAddress(""));
        }
        if ("file".equals(scheme)) {
            return url.replace("file://", Server.instance.getAddress("file/"));
        }
        return "proxy".equals(scheme) ? url.replace("proxy://", Server.instance.getAddress("proxy?")) : url;
    }

    /**
     * 0x80000 is 8 << 16, which stores the 8-byte size of the long inline in the header, as
     * writeInt does with 4.
     */
    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(id | 0x80000);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishParcelSection(parcel, start);
    }

    public static void logDebug(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        parcel.writeString(value);
        finishParcelSection(parcel, start);
    }

    public static void logError(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg);
        }
    }

    /**
     * Writes the element count, then for each element either 0 for null or its byte length
     * followed by its bytes. The whole section's length is patched at the end.
     */
    public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        int start = writeHeader(parcel, id);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (Parcelable parcelable : parcelables) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // The 1 written at slot is only a placeholder. Once the element is written, slot
                // is overwritten with end - elementStart and the position moves back to end.
                int slot = parcel.dataPosition();
                parcel.writeInt(1);
                int elementStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int end = parcel.dataPosition();
                parcel.setDataPosition(slot);
                parcel.writeInt(end - elementStart);
                parcel.setDataPosition(end);
            }
        }
        finishParcelSection(parcel, start);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable exception) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg, exception);
        }
    }

    /**
     * NaN becomes 0, while infinities and both zeros pass through unchanged. Other values drop
     * their fraction toward zero. Example: -2.7 gives -2.0 and 2.7 gives 2.0.
     */
    public static double truncateDouble(double value) {
        if (Double.isNaN(value)) {
            return 0.0d;
        }
        if (Double.isInfinite(value) || value == 0.0d) {
            return value;
        }
        return (value > 0.0d ? 1 : -1) * Math.floor(Math.abs(value));
    }

    // Writes a section header with a placeholder length and returns where the payload starts.
    public static int writeHeader(Parcel parcel, int id) {
        // The low 16 bits carry the field id. All ones in the high 16 bits mean the length follows
        // as a separate int, so id must stay below 0x10000.
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static String normalizeFileUrl(String url) {
        if (url.contains("/localhost/")) {
            url = url.replace("/localhost/", "/");
        }
        if (url.startsWith("clan")) {
            url = url.replaceFirst("clan", "file");
        }
        return url;
    }

    /**
     * Builds an escaped text form: quotes, apostrophes, backslashes and control codes 7 to 13 get
     * backslash escapes, printable ASCII (32 to 126) is copied, and every other byte becomes a
     * three-digit octal escape.
     */
    public static String escapeBytes(u4_2 bytes) {
        StringBuilder sb = new StringBuilder(bytes.h());
        for (int i = 0; i < bytes.h(); i++) {
            byte b = bytes.f(i);
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        switch (b) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                if (b >= 32 && b <= 126) {
                                    sb.append((char) b);
                                    break;
                                } else {
                                    // The three digits come from bits 7-6, 5-3 and 2-0, with 48
                                    // added to get the character '0'. Example: byte 1 gives \001,
                                    // and byte -1 gives \377 because the top group is masked to 2
                                    // bits.
                                    sb.append('\\');
                                    sb.append((char) (((b >>> 6) & 3) + 48));
                                    sb.append((char) (((b >>> 3) & 7) + 48));
                                    sb.append((char) ((b & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * NaN, infinities and zero give 0. Otherwise the value is truncated toward zero, reduced
     * modulo 2^32 keeping its sign, and narrowed through long to int. Example: 4294967297.0 gives
     * 1, and 2147483648.0 gives -2147483648.
     */
    public static int toInt32(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value) || value == 0.0d) {
            return 0;
        }
        return (int) (long) (((value > 0.0d ? 1 : -1) * Math.floor(Math.abs(value))) % 4.294967296E9d);
    }

    /**
     * Fills in the length that writeHeader left as 0. The value start is where the payload begins,
     * so the length slot is the int at start - 4. Example: id at 100, slot at 104 and payload from
     * 108 to 140, so 32 is written at 104 and the position returns to 140. Call it with exactly the
     * value writeHeader returned, after all payload writes.
     */
    public static void finishParcelSection(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public AppUtils() {
    }

    public AppUtils(int value) {
    }

    public AppUtils(Object value) {
    }

    /**
     * Returns 1 when installed and new enough, 2 when versionCode is below minVersionCode, and 3
     * when not installed. A minVersionCode of 0 or less skips the version check.
     */
    public static int getVersionStatus(PackageManager pm, String packageName, int minVersionCode) {
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return (minVersionCode > 0 && pi.versionCode < minVersionCode) ? 2 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 3;
        }
    }

    /**
     * Reads the counter, adds one and stores it back. A stored 1000000 becomes 1000001 and throws,
     * so at most one million increments starting from 0 succeed.
     */
    public static void incrementCounter(RuntimeScope scope) {
        int counter = toInt32(scope.getVariable("runtime.counter").a() + 1.0d);
        if (counter > 1000000) {
            throw new IllegalStateException("Instructions allowed exceeded");
        }
        scope.setVariable("runtime.counter", new g_2((double) counter));
    }

    /**
     * Tries three package names in a fixed order and stops at the first one installed. If that one
     * is too old it throws even when a later candidate would qualify.
     */
    public static String getDownloaderPackage(int minVersionCode) {
        try {
            PackageManager packageManager = App.instance.getPackageManager();
            String pkg = "idm.internet.download.manager.plus";
            int status = getVersionStatus(packageManager, pkg, minVersionCode);

            if (status == 3) {
                pkg = "idm.internet.download.manager";
                status = getVersionStatus(packageManager, pkg, minVersionCode);
                if (status == 3) {
                    pkg = "idm.internet.download.manager.adm.lite";
                    status = getVersionStatus(packageManager, pkg, minVersionCode);
                    if (status == 3) {
                        throw new Exception("To download content install 1DM");
                    }
                }
            }

            if (status == 2) {
                throw new Exception("To download content update 1DM");
            }
            return pkg;
        } catch (Throwable thrown) {
            // Failures reach the caller unchanged as unchecked throws, including the checked
            // Exception raised above, even though none is declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts from 7 columns on wide screens or 5 otherwise, plus 1 when the smallest width is at
     * least 600 dp, then subtracts the "size" preference (default 2). Example: wide with sw 720
     * gives 8 - 2 = 6. Math.abs keeps the result non-negative.
     */
    public static int getColumnCount(Context ctx) {
        int columns = (Screen.isWide(ctx) ? 7 : 5) + (App.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0);
        return Math.abs(Prefers.getInt("size", 2) - columns);
    }

    public static x_2 getCommand(String commandId) {
        // A null or empty id, or an id with no entry, gives IllegalArgumentException. A
        // non-numeric id instead throws NumberFormatException from parseInt.
        x_2 command = (commandId != null && !commandId.isEmpty()) ? x_2.C0.get(Integer.parseInt(commandId)) : null;
        if (command == null) {
            throw new IllegalArgumentException(String.format("Unsupported commandId %s", commandId));
        }
        return command;
    }

    public static int getSpanCount(Context ctx, Style style) {
        // A "rect" style with ratio above 1 uses one column fewer. Example: 6 columns become 5.
        int wideRect = "rect".equals(style.getType()) && style.getRatio() > 1.0f ? 1 : 0;
        int columnCount = getColumnCount(ctx);
        return (wideRect != 0) ? columnCount - 1 : columnCount;
    }

    /**
     * Converts recursively. Two fixed n_2 values become null and "", k_2 becomes a map, and d_2
     * becomes a list with null results dropped. Any other value gives c() when a() is NaN, and a()
     * otherwise.
     */
    public static Object toNativeObject(n_2 object) {
        if (n_2.z.equals(object)) {
            return null;
        }
        if (n_2.y.equals(object)) {
            return "";
        }
        if (object instanceof k_2) {
            return toMap((k_2) object);
        }
        if (object instanceof d_2) {
            ArrayList list = new ArrayList();
            p_2 it = ((d_2) object).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return list;
                }
                Object nativeObject = toNativeObject(it.next());
                if (nativeObject != null) {
                    list.add(nativeObject);
                }
            }
        } else if (object.a().isNaN()) {
            return object.c();
        } else {
            return object.a();
        }
    }

    /**
     * Gives -1 for a null stream or when no parser matches. The first parser, in list order, whose
     * result is not -1 decides the result.
     */
    public static int getImageTypeIndex(ArrayPool arrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return -1;
        }
        // Streams without mark support are wrapped in a RecyclableBufferedInputStream before mark is called.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        // The read limit is 5 MiB (5242880 bytes), which bounds how far parsers can read before a
        // reset to this mark stops working.
        is.mark(5242880);
        return findFirstValid(parsers, new StreamIntReader(is, arrayPool));
    }

    public static HashMap toMap(k_2 object) {
        HashMap map = new HashMap();
        // Iterates over a copy of the key set, and entries whose value converts to null are left
        // out of the map.
        for (String key : new ArrayList<String>(object.a.keySet())) {
            Object nativeObject = toNativeObject(object.k(key));
            if (nativeObject != null) {
                map.put(key, nativeObject);
            }
        }
        return map;
    }

    public static int findFirstValid(List parsers, ImageIntReader reader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int result = reader.read((ImageHeaderParser) parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * The message carries the counts. Example: name "add", count 2 and 3 args give "add operation
     * requires 2 parameters found 3". The min and max variants below differ only in comparison and
     * wording.
     */
    public static void checkExactArgCount(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", name, count, args.size()));
        }
    }

    public static int[] computeItemSize(Context ctx, int offset, int spanCount, Style style)
    {
        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        // Splits the remaining width with integer division, so spanCount must be non-zero.
        // Example: 1080 px wide, 192 px offset and 5 columns give 177 px.
        int itemWidth = (width - offset) / spanCount;
        return new int[] { itemWidth, (int)(itemWidth / style.getRatio()) };
    }

    public static void checkMinArgCount(String name, int count, List args) {
        if (args.size() < count) {
            throw new IllegalArgumentException(String.format("%s operation requires at least %s parameters found %s", name, count, args.size()));
        }
    }

    /**
     * Subtracts a fixed 32 dp plus 16 dp for each gap between columns, and "oval" styles subtract
     * another 16 dp per column. Example in dp before conversion: 5 columns give 32 + 64 = 96, or
     * 176 for oval.
     */
    public static int[] computeItemSizes(Context ctx, Style style) {
        int spanCount = getSpanCount(ctx, style);
        int offset = Screen.dp2px(32) + Screen.dp2px((spanCount - 1) * 16);
        if ("oval".equals(style.getType())) {
            offset += Screen.dp2px(spanCount * 16);
        }
        return computeItemSize(ctx, offset, spanCount, style);
    }

    public static void checkMaxArgCount(String name, int count, ArrayList args) {
        if (args.size() > count) {
            throw new IllegalArgumentException(String.format("%s operation requires at most %s parameters found %s", name, count, args.size()));
        }
    }

    /**
     * Works like getImageTypeIndex, but gives UNKNOWN where that method gives -1 and returns the
     * first parser's type that is not UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getImageType(ArrayPool arrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        is.mark(5242880);
        return findImageType(parsers, new StreamTypeReader(is));
    }

    /**
     * True only for a non-null value whose a() is not NaN, is at least 0, and equals its own
     * floor. Example: 3.0 passes, while 2.5 and -1.0 fail.
     */
    public static boolean isNonNegativeInteger(n_2 elem) {
        if (elem == null) {
            return false;
        }
        Double number = elem.a();
        return !number.isNaN() && number >= 0.0d && number.equals(Math.floor(number));
    }

    public static ImageHeaderParser.ImageType findImageType(List parsers, ImageTypeReader reader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = reader.read((ImageHeaderParser) parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Values of different runtime classes are never equal, and r_2 or l_2 values match whenever
     * their classes match. g_2 compares a() but treats NaN as unequal even to itself, q compares
     * c(), e_2 compares i(), and other types need the same instance.
     */
    public static boolean valuesEqual(n_2 left, n_2 right) {
        if (!left.getClass().equals(right.getClass())) {
            return false;
        }
        if ((left instanceof r_2) || (left instanceof l_2)) {
            return true;
        }
        if (left instanceof g_2) {
            return (!Double.isNaN(left.a().doubleValue()) && !Double.isNaN(right.a().doubleValue()) && left.a().equals(right.a()));
        } else if (left instanceof q) {
            return left.c().equals(right.c());
        } else {
            if (left instanceof e_2) {
                return left.i().equals(right.i());
            }
            return left == right;
        }
    }

    /**
     * The abstract callbacks below are the hooks that concrete subclasses supply. None of them is
     * called inside this class.
     */
    public abstract void onHeadersComplete() throws IOException;

    public abstract void onMessageComplete() throws IOException;

    public abstract Descriptor createDescriptor();

    public abstract void onHeader(BufferChunk name, BufferChunk value);

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    public void onIdle() {
    }

    public abstract void onBegin();

    public abstract void onRequestLine(BufferChunk method, BufferChunk uri, BufferChunk version) throws HttpException;

    public abstract void onResponseLine(BufferChunk version, int status, BufferChunk reason);

    public abstract void onEnd();

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    /**
     * The base implementation always reports false, and subclasses may override it.
     */
    public boolean isReady() {
        return false;
    }

    public abstract boolean compareAndSetListeners(AsyncResult future, ListenerNode expect, ListenerNode update);

    public abstract boolean compareAndSetValue(AsyncResult future, Object expect, Object update);

    public abstract boolean compareAndSetWaiters(AsyncResult future, WaiterNode expect, WaiterNode update);

    public abstract void onContent(BufferBase content) throws IOException;

    public abstract Map asMap();

    public abstract void onClose();

    public abstract ListenerNode takeListeners(AsyncResult future);

    public abstract WaiterNode takeWaiters(AsyncResult future);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler accept a throw of any Throwable. The declared
        // RuntimeException return is never reached, so callers write "throw sneakyThrow(t)" only
        // to end their control flow.
        throw (T) thrown;
    }

}
