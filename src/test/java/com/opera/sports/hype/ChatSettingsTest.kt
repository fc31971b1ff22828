package com.opera.sports.hype

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.settings.ChatNotificationsSettingsDialogFragment
import org.junit.Test

/**
 * A chat's settings from its menu, from SplashActivity against the replacement chat server: the settings screen opens
 * on the chat, and a notification choice made in its dialog is kept on the chat (its row shows the new choice).
 */
class ChatSettingsTest : ChatApp() {
    @Test
    fun theChatMenuOpensItsSettingsWhereItsNotificationsAreChosen() {
        val activity = bobWrites("Hi, Ana!").third as FragmentActivity
        openChat(activity, "Hi, Ana!")
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        val settings = { fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments)?.view?.findViewById<View>(R.id.notification_row) }
        await("the chat's settings with its notifications row") { settings() != null }
        usable(settings()!!).performClick()
        val none = activity.getString(R.string.hype_chat_notifications_none)
        val dialog = { fragment(ChatNotificationsSettingsDialogFragment::class.java, activity.supportFragmentManager.fragments)?.view }
        await("the notifications dialog's choices") { dialog()?.let { find(it, none) } != null }
        var row = find(dialog()!!, none)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        usable(row).performClick()
        await("the chosen setting on the settings row") { settings()!!.findViewById<TextView>(R.id.notifications_value)?.text == none }
    }
}
