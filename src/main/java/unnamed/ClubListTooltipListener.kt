package unnamed

import com.opera.hype.chat.ClubListViewHolder

/**
 * Counts a display of the club entry tooltip once it goes away: the flag keeps it from showing
 * again in this run, the stored count stops it after five displays.
 */
class ClubListTooltipListener(private val holder: ClubListViewHolder) : Tooltip.Listener {
    override fun onDismiss() {
        ChatColorPreferences.clubEntryTooltipShown = true
        val preferences = holder.prefs.preferences
        val count = preferences.getInt("club-entry-tooltip-display-count", 0)
        preferences.edit().putInt("club-entry-tooltip-display-count", count + 1).apply()
    }
}
