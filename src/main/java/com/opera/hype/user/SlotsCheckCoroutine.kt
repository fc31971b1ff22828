/*
 * Toggles the user's buddy state through the contacts repository. A true result is tracked as
 * Buddies.Added. A false result shows a short toast that the buddy slots are taken.
 */
package com.opera.hype.user

import android.content.Context
import android.widget.Toast
import com.opera.app.sports.R
import unnamed.User
import unnamed.StatsEvent

class SlotsCheckCoroutine(
        private val fragment: UsersFragment,
        private val user: User,
        private val context: Context
) {
    suspend operator fun invoke() {
        if (fragment.contactsRepository.toggleBuddy(user)) {
            fragment.statsManager.track(StatsEvent.Buddies.Added)
            return
        }
        Toast.makeText(context, R.string.hype_buddies_slots_are_taken, Toast.LENGTH_SHORT).show()
    }
}
