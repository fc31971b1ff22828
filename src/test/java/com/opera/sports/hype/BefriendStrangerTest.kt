package com.opera.sports.hype

import android.view.View
import com.opera.app.sports.R
import java.io.File
import org.json.JSONObject
import org.junit.Test

/**
 * Befriending a stranger from an opened one-to-one chat, from SplashActivity against the replacement chat server: the
 * chat of someone Ana does not know shows the user actions bar; its befriend button sends `friend_add`, the server
 * keeps him as her friend, and, now known, he is no stranger: the bar goes.
 */
class BefriendStrangerTest : ChatApp() {
    @Test
    fun theBefriendActionOfAStrangersChatMakesHimAFriend() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        await("the user actions bar") { activity.findViewById<View>(R.id.action_befriend)?.isShown == true }
        usable(activity.findViewById<View>(R.id.action_befriend)!!).performClick()
        await("Bob as Ana's friend on the server") {
            JSONObject(File(dir.root, "state.json").readText()).optJSONObject("friends")?.optJSONArray(me)?.optString(0) == bob.userId
        }
        await("the bar to go") { activity.findViewById<View>(R.id.action_befriend)?.isShown != true }
    }
}
