package unnamed

import kotlinx.coroutines.flow.Flow

/** Where address-book contacts come from (PhoneContactSource: the phone's contacts). */
interface ContactSource {
    fun loadContacts(): Flow<List<PhoneContact>>
}
