package com.opera.sports.hype

import android.database.sqlite.SQLiteDatabase
import org.json.JSONObject
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * The chat's main screen from SplashActivity (Play services present): the chat list tab shows, the session logs in,
 * and a message another user sends is kept in that user's one-to-one chat.
 */
class ChatListTest : ChatApp() {
    @Test
    fun theMainScreenOpensAndAReceivedMessageIsKeptInItsSendersChat() {
        val me = signUp()
        val bob = peer("Bob")
        val activity = startChat()
        awaitText(activity, "Chats")
        awaitLogin()
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", me).put("text", "Hi from Bob"))
        val db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hype.db").path, null, 0)
        await("Bob's message in Bob's chat") {
            db.rawQuery("SELECT text FROM messages WHERE chat_id = ?", arrayOf(bob.userId)).use { it.moveToFirst() && it.getString(0) == "Hi from Bob" }
        }
    }
}
