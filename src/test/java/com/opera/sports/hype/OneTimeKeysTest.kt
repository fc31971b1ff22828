package com.opera.sports.hype

import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test

/** A new user's olm account gives the server one-time keys (asked for at login), and another user can take one. */
class OneTimeKeysTest : ChatApp() {
    @Test
    fun signUpUploadsOneTimeKeysThatAnotherUserTakes() {
        val me = signUp()
        // The chat's screen keeps the connection; its login is asked for keys.
        startChat()
        awaitLogin()
        val pool = { JSONObject(File(dir.root, "state.json").readText()).optJSONObject("keys")?.optJSONArray(me)?.length() ?: 0 }
        await("Ana's one-time keys") { runCatching(pool).getOrDefault(0) > 0 }
        val key = peer("Bob").request("request_one_time_key", JSONObject().put("userId", me)) as JSONObject
        assertTrue(key.toString(), key.getString("id").isNotEmpty() && key.getString("key").isNotEmpty())
    }
}
