/*
 * Forwards each invite-list action to the settings fragment's actions view model, one call per
 * callback.
 */
package com.opera.hype.chat

class ChatSettingsCallbacks(private val settingsFragment: ChatSettingsFragment) :
        InviteListAdapter.InviteListAdapterListener {
    /**
     * Phone contacts and existing users take separate view model paths.
     */
    override fun onInviteContact(phoneNumber: String) {
        settingsFragment.actionsViewModel.inviteContact(phoneNumber)
    }

    override fun onInviteUser(userId: String) {
        settingsFragment.actionsViewModel.inviteHypeUser(userId)
    }

    override fun onInviteLinkClick() {
        settingsFragment.actionsViewModel.shareInviteLink()
    }
}
