/*
 * Applies a toolbar state to a title and a subtitle view. If the state has no title, the title is
 * built from the current navigation destination's label. Each {name} placeholder in that label is
 * replaced with the fragment's string argument of that name. Each view is hidden when its text is
 * null or blank, and the state's icon becomes the subtitle's start drawable.
 */
package unnamed

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import java.util.regex.Pattern

class ToolbarStateUpdater(
    private val host: FragmentToolbarHelper,
    private val titleView: TextView,
    private val subtitleView: TextView
) {
    fun update(state: BaseShareFragment.ToolbarState) {
        var titleStr = state.title
        if (titleStr == null) {
            val fragment: Fragment = host.fragment
            // An IllegalStateException, such as when the fragment has no NavController, leaves the
            // title null. A missing placeholder argument throws IllegalArgumentException, which is
            // not caught here.
            titleStr = try {
                fragment.findNavController().currentDestination?.label?.let { label ->
                    if (label.isEmpty()) {
                        return@let null
                    }
                    // Replace each {name} placeholder in the destination label with the fragment argument of that name
                    val sb = StringBuffer()
                    // Example: the label "Match {team}" with the argument team="Lions" gives
                    // "Match Lions".
                    val matcher = Pattern.compile("\\{(.+?)\\}").matcher(label)
                    val arguments = fragment.arguments
                    while (matcher.find()) {
                        val argName = matcher.group(1)
                        if (arguments != null && arguments.containsKey(argName)) {
                            // The replacement is empty and the argument is appended raw, so any $
                            // or \ in it is not read as a group reference. A null string argument
                            // leaves the placeholder empty.
                            matcher.appendReplacement(sb, "")
                            arguments.getString(argName)?.let { sb.append(it) }
                        } else {
                            throw IllegalArgumentException("Could not find $argName in $arguments to fill label $label")
                        }
                    }
                    matcher.appendTail(sb)
                    sb.toString()
                }
            } catch (e: IllegalStateException) {
                null
            }
        }
        titleView.isVisible = !titleStr.isNullOrBlank()
        titleView.text = titleStr

        val subtitleStr = state.subtitle
        subtitleView.isVisible = !subtitleStr.isNullOrBlank()
        subtitleView.text = state.subtitle
        // A value of 0 sets no drawable at the top, end and bottom.
        subtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(state.icon, 0, 0, 0)
    }
}
