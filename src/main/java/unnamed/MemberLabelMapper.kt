/*
 * Labels every user as a member, whatever user is passed in.
 */
package unnamed

import com.opera.app.sports.R

object MemberLabelMapper : (UserWithContact) -> SelectionDetails {

    override fun invoke(it: UserWithContact) = SelectionDetails.res(R.string.hype_settings_admin_suggestion_member)

}
