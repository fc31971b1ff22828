/*
 * Labels every user as most active, whatever user is passed in.
 */
package unnamed

import com.opera.app.sports.R

object MostActiveLabelMapper : (UserWithContact) -> SelectionDetails {

    override fun invoke(it: UserWithContact) = SelectionDetails.res(R.string.hype_settings_admin_suggestion_most_active)

}
