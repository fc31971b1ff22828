/*
 * Static factories that call the LocaleSpan(LocaleList) and PriorityQueue(Comparator)
 * constructors, returning a new object on each call.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class CompatFactory {
    public static LocaleSpan createLocaleSpan(LocaleList localeList) {
        return new LocaleSpan(localeList);
    }

    public static PriorityQueue createPriorityQueue(Comparator comparator) {
        // A null comparator makes the queue use natural ordering.
        return new PriorityQueue(comparator);
    }
}
