package com.opera.hype.chat

/** Joining a chat: its outcome events, a failure shown as a toast by ActionConsumer. */
class ChatJoiner {
    sealed class Event {
        object JoinFailed : Event()
    }
}
