package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Test

/**
 * The chat list's club header opens the club list, which asks the server for the account's clubs and channels
 * (`user_data`) and their presentations (`muc_presentation`) and shows a club and a channel of the server's data
 * (DATA_DIR/clubs.json).
 */
class ClubListTest : ChatApp() {
    @Test
    fun theClubHeaderOpensTheClubListWithTheServersClubsAndChannels() {
        signUp()
        File(dir.root, "clubs.json").writeText("""{"clubs": [{"id": "ClFootball", "name": "Football fans", "seqno": 1}],
            "channels": [{"id": "ChNews", "name": "Match news", "seqno": 1}]}""")
        val activity = startChat() as FragmentActivity
        awaitLogin()
        openClubList(activity)
        awaitText(activity, "Football fans")
        awaitText(activity, "Match news")
    }
}
