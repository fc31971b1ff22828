package unnamed

import com.opera.app.sports.R
import com.opera.hype.chat.ChatActions
import com.opera.hype.chat.ChatPanelHost

class ShowActionsFragmentBlock(
    private val host: ChatPanelHost,
    private val actionsArg: ChatActions.Mode
) : Function0<Any> {
    override fun invoke(): Any {
        val ktx = host.childFragmentManager
        val transaction = androidx.fragment.app.a(ktx)
        val actionsFragment = ChatPanelHost.createActionsFragment(host, actionsArg)
        // Both branches use the same tag, so the else branch finds a fragment placed by the first
        // one.
        if (actionsFragment != null) {
            transaction.e(
                R.id.chat_actions_fragment,
                actionsFragment,
                "actionsFragmentTag"
            )
        } else {
            val existingFragment =
                host.childFragmentManager.G("actionsFragmentTag")
            // With no tagged fragment the transaction is left untouched but still passed to the
            // final call.
            if (existingFragment != null) {
                transaction.k(existingFragment)
            }
        }
        return transaction.g(false)
    }
}
