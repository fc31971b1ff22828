/*
 * Wraps an array of Locales in an Android LocaleList, keeping the array's order.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleLists {
    public static LocaleList fromLocales(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }
}
