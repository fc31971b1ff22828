/*
 * Holds a ConstraintLayout root and four views passed in by the caller, two Buttons and two plain
 * Views; @JvmField makes each a public field for Java code instead of a getter.
 */
package unnamed

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for layout hype_chat_with_stranger_actions_fragment; BlockUserActionsFragment looks its views up itself. */
class HypeChatWithStrangerActionsFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val actionBefriend: Button,
    @JvmField val actionBlockUser: Button,
    @JvmField val actionsSeparator: View,
    @JvmField val actionsShadow: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
