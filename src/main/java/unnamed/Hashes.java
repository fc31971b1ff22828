package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests of strings as hex text (BitmapLoader keys its disk cache by the MD5 of the url). */
public final class Hashes {

    private Hashes() {
    }

    /** The digest of value's UTF-8 bytes in hex, upper case when asked; null when the algorithm is not there. */
    public static String hash(String value, String algorithm, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
