package com.opera.sports.hype

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.opera.app.sports.R
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/**
 * Reporting another user's message from a club's chat, from SplashActivity against the replacement chat server: a
 * long press selects the message, the context menu's "Report" (behind "More") asks to confirm, and the confirmed
 * report sends `abuse_report_message` with the message's server id. The club's chat opens as ClubChatTest opens it.
 */
class ReportMessageTest : ChatApp() {
    @Test
    fun aMessageReportedFromItsContextMenuReachesTheServer() {
        val (_, activity) = bobWritesToClub()
        tapMenuItem(activity, "Go team!", R.id.hype_context_menu_more_options)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.report))
        await("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        usable((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        val serverId = JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").getJSONObject("ClFootball")
            .getJSONArray("messages").getJSONObject(0).getString("serverId")
        await("the report on the server") {
            val reports = JSONObject(File(dir.root, "state.json").readText()).optJSONArray("reports")
            reports != null && (0 until reports.length()).map { reports.getJSONArray(it) }
                .any { it.getString(1) == "abuse_report_message" && it.getJSONObject(2).toString().contains(serverId) }
        }
    }
}
