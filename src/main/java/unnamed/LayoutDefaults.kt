/*
 * Fixed text layout settings: normal alignment and direction taken from the first strong
 * character, left-to-right otherwise.
 */
package unnamed

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

object LayoutDefaults {
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL

    val textDirectionHeuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
}
