/*
 * Labels every user as recently active, whatever user is passed in.
 */
package unnamed

import com.opera.app.sports.R

object RecentlyActiveLabelMapper : (UserWithContact) -> SelectionDetails {

    override fun invoke(it: UserWithContact) = SelectionDetails.res(R.string.hype_settings_admin_suggestion_recently_active)

}
