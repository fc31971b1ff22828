/*
 * Combines a long value, a string, and an odd's name and handicap spread into one int hash, using
 * HashUtils.appendHash with multiplier 31.
 */
package unnamed;

import com.opera.android.apexfootball.poko.Odd;

public final class OddHashUtil {

    public static int computeOddHash(final Odd odd, final long n, final String s) {
        // The long is folded to an int by XOR-ing its high and low halves and then multiplied by
        // 31; for example, n = 1 gives 31 before the string is mixed in.
        int nn = HashUtils.appendHash(s, (int)(n ^ (n >>> 32)) * 31, 31);
        nn = HashUtils.appendHash(odd.getName(), nn, 31);
        final Float handicapSpread = odd.getHandicapSpread();
        // A null handicap spread adds 0.
        return nn + ((handicapSpread != null) ? handicapSpread.hashCode() : 0);
    }
}
