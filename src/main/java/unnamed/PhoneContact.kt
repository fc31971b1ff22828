package unnamed

/** A contact read from the phone's address book: the same row as a stored contact. */
typealias PhoneContact = ContactInfo
