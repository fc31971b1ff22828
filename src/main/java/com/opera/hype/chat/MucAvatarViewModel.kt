package com.opera.hype.chat

/** The group picture's view model: ChatHeaderViewModel holds the chat, its manager and the editor config. */
typealias MucAvatarViewModel = ChatHeaderViewModel
