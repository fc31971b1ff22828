/*
 * Builds one transaction on the host's child fragment manager and commits it. The transaction
 * either shows a freshly created actions fragment under a fixed tag or removes the fragment that
 * carries that tag. When neither applies, an empty transaction is still committed.
 */
package unnamed

import com.opera.app.sports.R
import com.opera.hype.chat.ChatActionsViewModel
import com.opera.hype.chat.ChatPanelHost

class ShowActionsFragmentBlock(
    private val host: ChatPanelHost,
    private val actionsArg: ChatActionsViewModel.Actions
) : Function0<Any> {
    override fun invoke(): Any {
        val ktx = host.childFragmentManager
        val transaction = ktx.beginTransaction()
        val actionsFragment = host.createActionsFragment(actionsArg)
        if (actionsFragment != null) {
            transaction.replace(
                R.id.chat_actions_fragment,
                actionsFragment,
                "actionsFragmentTag"
            )
        } else {
            val existingFragment =
                host.childFragmentManager.findFragmentByTag("actionsFragmentTag")
            if (existingFragment != null) {
                transaction.remove(existingFragment)
            }
        }
        // Returns the Int that commit produces.
        return transaction.commit()
    }
}
