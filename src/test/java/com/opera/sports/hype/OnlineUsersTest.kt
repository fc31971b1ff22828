package com.opera.sports.hype

import com.opera.hype.chat.ChatFragmentBaseViewModel
import androidx.lifecycle.SavedStateHandle
import org.json.JSONObject
import org.junit.Test
import unnamed.AppComponentHolder
import unnamed.SavedStateViewModelProvider

/**
 * A chat's toolbar shows how many are online in it: its screen model subscribes to the chat's count on the server,
 * and the count the server pushes (history_online_users_updated) when another user comes in reaches the toolbar.
 */
class OnlineUsersTest : ChatApp() {
    @Test
    fun theToolbarFollowsTheChatsOnlineCount() {
        val (_, bob, _) = bobWrites("Hi")
        val component = AppComponentHolder.component().parentComponent as HypeAppComponent
        val screen = (component.chatFragmentBaseViewModelProvider as SavedStateViewModelProvider)
            .create(SavedStateHandle(mapOf("chatId" to bob.userId))) as ChatFragmentBaseViewModel
        await("1 online") { screen.statusFlow.value.onlineUsersCount == 1 }
        bob.request("history_online_users_subscribe", JSONObject().put("mucId", bob.userId))
        await("2 online") { screen.statusFlow.value.onlineUsersCount == 2 }
    }
}
