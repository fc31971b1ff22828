/*
 * Web-chat navigation handler: opening a chat does nothing, and closing one opens onboarding in
 * the fragment's activity with the web-chat-join deep-link type.
 */
package unnamed

import com.opera.hype.HypeUi
import com.opera.hype.MainActivity
import com.opera.hype.webchat.WebChatFragment

class WebChatJoinListener(val host: HypeUi) :
    WebChatFragment.WebChatNavigation {

    override fun onChatOpened(fragment: WebChatFragment, chatId: String) = Unit

    override fun onChatClosed(fragment: WebChatFragment) =
        HypeUi.openOnboarding(host, fragment.requireActivity(), MainActivity.DeepLinkType.WEB_CHAT_JOIN)
}
