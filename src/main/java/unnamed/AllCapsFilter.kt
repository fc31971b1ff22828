package unnamed

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.util.Locale

/** Upper-cases entered text while [allCaps] is on; otherwise lets it through unchanged. */
class AllCapsFilter : InputFilter {
    var allCaps = true

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        if (!allCaps) return null
        val part = source.subSequence(start, end)
        val upper = part.toString().uppercase(Locale.getDefault())
        if (upper == part.toString()) return null
        if (upper.length != part.length || part !is Spanned) return upper
        // Same length: keep the source's spans on the upper-cased text.
        val result = SpannableString(upper)
        TextUtils.copySpansFrom(part, 0, part.length, null, result, 0)
        return result
    }
}
