package com.opera.hype.chat

/** The list of address-book contacts; a tap on a contact goes to [listener] with the contact's id. */
class ContactListAdapter(val listener: Listener) {
    fun interface Listener {
        fun onContactClicked(contactId: String)
    }
}
