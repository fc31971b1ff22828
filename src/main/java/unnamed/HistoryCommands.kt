package unnamed

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.history.protocol.HistoryCountFetch
import com.opera.hype.history.protocol.HistoryFetch
import com.opera.hype.net.Requests

/** The chat history requests: a page of messages, and how many messages follow a given one. */
class HistoryCommands(val client: Requests) {

    /** The fetched page, or null when the request failed. */
    suspend fun fetchMessages(args: HistoryFetch.Args): List<MessageArgs>? =
        client.send(HistoryFetch(args)).awaitResult().data?.messages

    /** The number of messages after args.start, or null when the request failed. */
    suspend fun fetchCount(args: HistoryCountFetch.Args): Int? =
        client.send(HistoryCountFetch(args)).awaitResult().data?.count
}
