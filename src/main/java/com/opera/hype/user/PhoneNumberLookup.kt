/*
 * Invites a phone number through the fragment's contacts view model, launching in the view model's
 * scope rather than the receiver scope.
 */
package com.opera.hype.user

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhoneNumberLookup(val fragment: UsersFragment, val phone: String) {
     suspend operator fun CoroutineScope.invoke() {
          val viewModel = fragment.contactsViewModel
          viewModel.viewModelScope.launch { viewModel.inviteContact(phone) }
     }
}
