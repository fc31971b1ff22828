/*
 * Orders strings by their index in PreferredOrder.keys. A string not in the list gets index -1 and
 * sorts first: with keys [a, b], x compared to a gives -1 - 0 = -1.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class ZeroSafeStringComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String string1 = (String) first;
        String string2 = (String) second;
        List<String> list = PreferredOrder.keys;
        return list.indexOf(string1) - list.indexOf(string2);
    }
}
