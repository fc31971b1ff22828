/*
 * Static helpers that validate a type code, add integers and build strings.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzaci;

public final class TextBuilders {

    /**
     * Returns the value for 1 through 5; any other value throws a NullPointerException.
     */
    public static int normalizeType(int type) {
        if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else if (type == 3) {
            return 3;
        } else if (type == 4) {
            return 4;
        } else if (type == 5) {
            return 5;
        } else {
            throw null;
        }
    }

    public static int sumWithCode(int a, int b, int code) {
        return zzaci.w(a) + b + code;
    }

    /**
     * Example: ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concat4(String a, int b, String c, int d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    /**
     * Returns the builder unfinished so callers can append more.
     */
    public static StringBuilder builder(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
