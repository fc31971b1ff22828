package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.io.File
import org.junit.Test
import unnamed.ChatListFragment
import unnamed.ChatListViewModel

/**
 * The chat list's club header opens the club list, which asks the server for the account's clubs (`user_data`) and
 * their presentations (`muc_presentation`) and shows a club of the server's data (DATA_DIR/clubs.json). No
 * first-commit code puts the club header row in the list, so the test calls the header's own click handler
 * (ClubListViewHolder's) on the list's model.
 */
class ClubListTest : ChatApp() {
    @Test
    fun theClubHeaderOpensTheClubListWithTheServersClubs() {
        signUp()
        File(dir.root, "clubs.json").writeText("""{"clubs": [{"id": "ClFootball", "name": "Football fans", "seqno": 1}]}""")
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        awaitLogin()
        val list = fragment(ChatListFragment::class.java, activity.supportFragmentManager.fragments)!!
        ViewModelProvider(list)[ChatListViewModel::class.java].onClubListClicked()
        awaitText(activity, "Football fans")
    }
}
