/*
 * Wraps a label mapper so a null label becomes the generic contact suggestion string, making the
 * result non-null.
 */
package unnamed

import com.opera.app.sports.R

class ContactLabelFallback(private val labelOf: (UserWithContact) -> SelectionDetails?) : (UserWithContact) -> SelectionDetails {

    override fun invoke(it: UserWithContact): SelectionDetails = labelOf(it) ?: SelectionDetails.res(R.string.hype_settings_admin_suggestion_contact)

}
