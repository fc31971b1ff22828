package unnamed

/**
 * The in-app browser's web-chat button (shown on pages that have a chat, with its tooltip).
 */
typealias WebChatButtonViewModel = BaseWebChatButtonViewModel
