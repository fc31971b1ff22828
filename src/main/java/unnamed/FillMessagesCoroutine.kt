/*
 * Inserts each given message through the chat DAO, one insert per message, in list order.
 */
package unnamed

import com.opera.hype.HypeDatabaseFiller
import com.opera.hype.message.ChatMessage

suspend fun fillMessages(db: HypeDatabaseFiller, messages: List<ChatMessage>) =
    messages.forEach { m -> db.db.getChatDao().insertMessage(m) }
