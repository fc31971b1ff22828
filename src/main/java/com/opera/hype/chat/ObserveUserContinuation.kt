/*
 * This suspend callback turns an observed user and their optional contact into the view model's
 * contact-details state. On each call it checks the first contacts permission and derives flags
 * from the user's slot, block status and contact. It then writes one ContactDetailsState, using 0
 * where no string or icon resource is chosen.
 */
package com.opera.hype.chat

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import unnamed.ContactsSyncConfig
import unnamed.UserWithContact

typealias ObserveUserCallback = suspend (UserWithContact?) -> Unit

class ObserveUserContinuation(
    private val viewModel: SettingsChatDetailsViewModel,
) : ObserveUserCallback {

    override suspend fun invoke(userWithContact: UserWithContact?) {
        val user = userWithContact?.user
        val contact = userWithContact?.contact

        val contactsSyncConfig = viewModel.contactsManager.config
        val hasContactsPermission = ContextCompat.checkSelfPermission(
            contactsSyncConfig.context,
            ContactsSyncConfig.READ_CONTACTS_PERMISSIONS[0],
        ) == PackageManager.PERMISSION_GRANTED
        // A null user is not added. A slot of -1 or above counts as added, so -1 is added and -2
        // is not.
        val isAdded = user != null && user.slot >= -1
        val isContact = contact != null
        val isBlocked = user?.isBlocked() ?: false
        val canAddToContacts = !isAdded && !isBlocked
        val isContactVisible: Boolean = isContact && !isAdded && !isBlocked && hasContactsPermission
        // For example, a user who is not blocked, not added and not a contact gets "not in your
        // contacts" with the permission granted, and 0 without it.
        val addedMessage = if ((!isAdded && !hasContactsPermission) || isBlocked) {
            0
        } else if (!isContact && !isAdded) {
            R.string.hype_user_not_in_your_contacts
        } else {
            R.string.hype_user_in_your_contacts
        }
        val imageIcon = if (isContact || isAdded) R.drawable.hype_ic_check else 0

        viewModel.contactDetails.value = SettingsChatDetailsViewModel.ContactDetailsState(
            if (canAddToContacts) R.string.hype_add_contact else 0,
            contact?.name.takeIf { isContactVisible } ?: "",
            addedMessage,
            imageIcon,
        )
    }
}
