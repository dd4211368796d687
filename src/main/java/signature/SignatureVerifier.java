/*
 * Checks a package's signing certificate against fixed sets of SHA-1 fingerprints.
 * hasValidSignature hashes the certificate bytes, writes them as lowercase hex, and looks the
 * result up in the set that the caller's testKeys flag picks. A lazily created singleton also
 * keeps the application context.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

public class SignatureVerifier {

    // SHA-1 fingerprints of Google's Play services release certificate and of Android's public
    // open-source test key.
    private static final Set<String> RELEASE_KEYS = Set.of("38918a453d07199354f8b19af05ec6562ced5788");

    private static final Set<String> TEST_KEYS = Set.of("61ed377e85d386a8dfee6b864bd85b0bfaa5af81");

    /**
     * Created once, under the class lock, by getInstance. Later calls return this same object
     * whatever context they pass.
     */
    private static SignatureVerifier instance;

    public final Context context;

    private SignatureVerifier(Context context) {
        this.context = context;
    }

    public static synchronized SignatureVerifier getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, not the caller's, so an Activity passed in is not
            // held by the static field.
            instance = new SignatureVerifier(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean hasValidSignature(PackageInfo info, boolean testKeys) {
        // A package with no signature data can never match, so this returns false before index 0
        // is read.
        if (info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        // Only the first certificate, signatures[0], is hashed. The flag picks exactly one set:
        // with testKeys true a release fingerprint gives false, and with testKeys false a test-key
        // fingerprint does.
        return (testKeys ? TEST_KEYS : RELEASE_KEYS).contains(sha1(info.signatures[0].toByteArray()));
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                // For %x, Formatter treats a negative byte as unsigned and pads it to two digits,
                // so (byte) 0xAB gives "ab" and 0x0a gives "0a". Twenty bytes give 40 lowercase
                // characters, and these must match the case of the set entries.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-1, so a missing algorithm is rethrown as an
            // unchecked error and not returned as false.
            throw new IllegalStateException(e);
        }
    }
}
