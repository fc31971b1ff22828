/*
 * Streams phone contacts into a flow by querying the contacts content provider with the URI and
 * projection from PhoneContactSource, then emitting each cursor row that readContact can turn into
 * a ContactInfo.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ContactsFetchCoroutine(
    private val provider: PhoneContactSource
) : suspend (FlowCollector<ContactInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ContactInfo>) {
        // If the query returns null, the flow ends without emitting anything.
        val cursor = provider.context.contentResolver.query(
            PhoneContactSource.PHONE_URI,
            PhoneContactSource.PHONE_PROJECTION,
            null,
            null,
            null
        ) ?: return
        // use closes the cursor even when emit throws or the collector is cancelled.
        cursor.use { c ->
            // readContact reads numbers without a country code in the registered number's region.
            val regNumber = provider.registrationNumber.invoke()

            while (c.moveToNext()) {
                // Rows that readContact rejects with null are skipped.
                val contactInfo = PhoneContactSource.readContact(provider, c, regNumber) ?: continue
                collector.emit(contactInfo)
            }
        }
    }
}
