package com.opera.sports.hype

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * A club member's settings (his avatar tapped in the club) report him: once the report dialog is confirmed,
 * `abuse_report_user` with his id reaches the replacement chat server, which keeps the report.
 */
class ReportUserTest : ChatApp() {
    @Test
    fun aClubMembersSettingsReportHim() {
        val (me, activity) = bobWritesToClub()
        usable(messageRow(activity, "Go team!")!!.findViewById<View>(R.id.view_avatar)!!).performClick()
        val settings = { fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments) }
        await("Bob's settings offering to report him") { settings()?.viewModel?.menuState?.value?.visibilityMap?.get(R.id.action_report_abusive_user) == true }
        tapToolbarItem(activity, activity.getString(R.string.hype_report_abusive_user))
        await("the report dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        usable((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        val report = "[\"$me\",\"abuse_report_user\",{\"userId\":\"${settings()!!.userId}\"}]"
        await("the report on the server") { JSONObject(File(dir.root, "state.json").readText()).optJSONArray("reports")?.toString()?.contains(report) == true }
    }
}
