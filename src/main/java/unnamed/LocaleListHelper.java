/*
 * Reports whether other equals localeList; a null localeList throws NullPointerException.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListHelper {
    public static boolean matchesLocaleList(Object other, LocaleList localeList) {
        return localeList.equals(other);
    }
}
