package com.opera.sports.hype

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.opera.app.sports.R
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import unnamed.ChatListFragment
import unnamed.ChatListViewModel

/**
 * Reporting another user's message from a club's chat, from SplashActivity against the replacement chat server: a
 * long press selects the message, the context menu's "Report" (behind "More") asks to confirm, and the confirmed
 * report sends `abuse_report_message` with the message's server id. The club's chat opens as ClubChatTest opens it.
 */
class ReportMessageTest : ChatApp() {
    @Test
    fun aMessageReportedFromItsContextMenuReachesTheServer() {
        signUp()
        File(dir.root, "clubs.json").writeText("""{"clubs": [{"id": "ClFootball", "name": "Football fans", "seqno": 1}]}""")
        val bob = peer("Bob")
        bob.request("muc_join", JSONObject().put("mucId", "ClFootball"))
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", "ClFootball").put("text", "Go team!"))
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        awaitLogin()
        ViewModelProvider(fragment(ChatListFragment::class.java, activity.supportFragmentManager.fragments)!!)[ChatListViewModel::class.java].onClubListClicked()
        awaitText(activity, "Football fans")
        var club: View = find(activity.window.decorView, "Football fans")!!
        while (!club.hasOnClickListeners()) club = club.parent as View
        club.performClick()
        await("the club's chat") { messageRow(activity, "Go team!") != null }
        val row = messageRow(activity, "Go team!")!!
        val list = row.parent as View
        val at = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        await("the long press") { SystemClock.uptimeMillis() > at + 1_000 }
        list.dispatchTouchEvent(MotionEvent.obtain(at, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        await("the context menu") { activity.findViewById<View>(R.id.hype_context_menu_more_options)?.isShown == true }
        activity.findViewById<View>(R.id.hype_context_menu_more_options)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.report))
        await("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val serverId = JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").getJSONObject("ClFootball")
            .getJSONArray("messages").getJSONObject(0).getString("serverId")
        await("the report on the server") {
            val reports = JSONObject(File(dir.root, "state.json").readText()).optJSONArray("reports")
            reports != null && (0 until reports.length()).map { reports.getJSONArray(it) }
                .any { it.getString(1) == "abuse_report_message" && it.getJSONObject(2).toString().contains(serverId) }
        }
    }
}
