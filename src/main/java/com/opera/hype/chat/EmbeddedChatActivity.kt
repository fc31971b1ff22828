/*
 * Hosts one EmbeddedChatFragment for the chat id passed in the launching intent, and shows a short
 * toast and closes when that id is missing or empty.
 */
package com.opera.hype.chat

import android.os.Bundle
import android.widget.Toast
import com.opera.app.sports.R
import com.opera.hype.HypeActivity
import unnamed.AccountProvider
import unnamed.AppComponentHolder

class EmbeddedChatActivity : HypeActivity() {

    lateinit var viewModelFactory: AccountProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, because super.onCreate may already recreate
        // fragments.
        AppComponentHolder.component().injectEmbeddedChatActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hype_embedded_chat_activity)
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return
        }

        val chatId = intent?.getStringExtra("chatId")
        if (chatId.isNullOrEmpty()) {
            Toast.makeText(this, "No 'chatId' provided", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val fragment = EmbeddedChatFragment().apply {
            arguments = Bundle().apply {
                putString("chatId", chatId)
            }
        }
        supportFragmentManager.beginTransaction().apply {
            add(R.id.content, fragment)
        }.commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }
}
