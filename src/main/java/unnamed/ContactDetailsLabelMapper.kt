/*
 * Labels a user with their contact's phone and name, or returns null when the user has no contact.
 */
package unnamed

import com.opera.app.sports.R

object ContactDetailsLabelMapper : (UserWithContact) -> SelectionDetails? {

    override fun invoke(userWithContact: UserWithContact): SelectionDetails? {
        val contact = userWithContact.contact ?: return null
        return SelectionDetails.res(R.string.hype_user_contact_details, listOf(contact.phone, contact.name))
    }

}
