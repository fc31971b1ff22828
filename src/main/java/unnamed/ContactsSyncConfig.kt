package unnamed

import android.Manifest
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.ContactSource as ContactsProvider
import unnamed.PhoneContactSource as SystemContactsProvider

/**
 * Holds the context, worker and provider used to read contacts, and the permissions that requires.
 */
class ContactsSyncConfig(
    val context: Context,
    val worker: CoroutineDispatcher,
    provider: SystemContactsProvider
) {
    /**
     * Exposed only as ContactsProvider, so users of this config depend on that type, not the
     * system provider.
     */
    val provider: ContactsProvider = provider

    companion object {
        /**
         * List of contacts permissions required to read contacts.
         */
        val READ_CONTACTS_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)
    }
}
