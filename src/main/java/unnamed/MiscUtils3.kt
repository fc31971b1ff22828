/*
 * Holds static helpers for integer scaling, lowercasing in a given locale and prefixed logging;
 * the listener callback does nothing.
 */
package unnamed

import com.google.android.gms.internal.ads.zzdo

import java.util.Locale

class MiscUtils3 : AdEventSource.EventListener {

    override fun onMentionClick(it : AdEventSource) {
    }

    companion object {
        @JvmStatic
        fun computeScaledSize(i : Int, i2 : Int, i3 : Int, i4 : Int, i5 : Int) : Int {
            // Integer division truncates before i4 is added, so 10*3/4+2 gives 9, and max with
            // i5=5 keeps 9; i3 = 0 throws ArithmeticException.
            return Math.max(i5, i * i2 / i3 + i4)
        }

        @JvmStatic
        fun toLowerCaseWithLocale(locale : Locale, localeDescription : String, text : String, targetLocale : Locale, resultDescription : String) : String {
            val id = text.lowercase(targetLocale)
            return id
        }

        @JvmStatic
        fun logWithPrefix(message : String, prefix : String, tag : String) {
            zzdo.zzf(tag, prefix + message)
        }
    }
}
