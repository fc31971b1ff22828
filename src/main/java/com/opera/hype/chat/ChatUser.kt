package com.opera.hype.chat

/** A user picked for a chat: the users row. */
typealias ChatUser = unnamed.User
