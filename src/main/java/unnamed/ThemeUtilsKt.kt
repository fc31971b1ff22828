/*
 * True when the theme resolves hype_bottomSheet to non-zero data. An unresolved attribute leaves
 * data at 0.
 */
package unnamed

import android.content.res.Resources
import android.util.TypedValue
import com.opera.app.sports.R

fun Resources.Theme.hasBottomSheetAttr(): Boolean {
    val typedValue = TypedValue()
    resolveAttribute(R.attr.hype_bottomSheet, typedValue, true)
    return typedValue.data != 0
}
