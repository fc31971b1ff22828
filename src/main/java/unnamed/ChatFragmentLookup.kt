/*
 * Resolves the ChatPanelHost for a fragment. It tries the fragment itself, then the nearest
 * ancestor, then a child, then a sibling under the direct parent. Each fallback is reached by
 * catching the IllegalStateException thrown by the search before it. If all of them fail, one
 * combined IllegalStateException is thrown.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.opera.hype.chat.ChatPanelHost

// Looks for the host among the parents, then the children, then the siblings.
class ChatFragmentLookup(private val fragment: Fragment) : () -> ChatPanelHost {
    override fun invoke(): ChatPanelHost = fragment.run {
        when (this) {
            is ChatPanelHost -> this
            else -> {
                try {
                    // requireParentFragment throws IllegalStateException once the top of the chain
                    // is passed, which ends this walk and moves on to the children.
                    var parent = requireParentFragment()
                    while (parent !is ChatPanelHost) {
                        parent = parent.requireParentFragment()
                    }
                    parent
                } catch (e: IllegalStateException) {
                    try {
                        // Only the first matching child is taken; a miss throws so the next catch
                        // moves on to the siblings.
                        childFragmentManager.fragments.firstOrNull { it is ChatPanelHost }
                            ?: throw IllegalStateException("Couldn't find child fragment of type ${ChatPanelHost::class}")
                    } catch (e: IllegalStateException) {
                        try {
                            requireParentFragment().childFragmentManager.fragments.firstOrNull { it is ChatPanelHost }
                                ?: throw IllegalStateException("Couldn't find sibling fragment of type ${ChatPanelHost::class}")
                        } catch (e: IllegalStateException) {
                            throw IllegalStateException("Couldn't find a fragment of type ${ChatPanelHost::class}")
                        }
                    }
                }
            }
        }
    } as ChatPanelHost
}
