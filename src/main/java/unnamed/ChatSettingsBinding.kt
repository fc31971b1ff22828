/*
 * Holds the views of the chat settings layout under its ConstraintLayout root: the theme indicator
 * button, the notification and theme rows, the notifications value text and a separator.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for layout hype_chat_settings; ChatSettingsAdapter looks its views up itself. */
class ChatSettingsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val chatThemeIndicator: Button,
    @JvmField val notificationRow: LinearLayout,
    @JvmField val notificationsValue: TextView,
    @JvmField val separator: View,
    @JvmField val themeRow: LinearLayout
) : ViewBinding {
    /**
     * Narrows ViewBinding's View to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
