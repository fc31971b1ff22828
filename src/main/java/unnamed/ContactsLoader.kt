package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Reads the address book once through the sync config's contacts provider. */
class ContactsLoader(private val config: ContactsSyncConfig) : suspend (CoroutineScope) -> List<ContactInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<ContactInfo> = config.provider.loadContacts().first()
}
