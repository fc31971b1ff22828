package unnamed

class ContactsFetchCoroutine(
    private val provider: PhoneContactSource
) : suspend (nj8<ContactInfo>) -> Unit {
    override suspend fun invoke(collector: nj8<ContactInfo>) {
        // A null cursor ends the flow without emitting anything.
        val cursor = provider.context.contentResolver.query(
            PhoneContactSource.PHONE_URI,
            PhoneContactSource.PHONE_PROJECTION,
            null,
            null,
            null
        ) ?: return
        // use closes the cursor even when the collector or row reading throws.
        cursor.use { c ->
            val countryIso = CountryResolver.fromContext(provider.context)
            val regNumber = provider.registrationNumberProvider.invoke()
            val registrationN =
                if (!regNumber.isNullOrEmpty()) {
                    // An unparseable registration number falls back to null instead of failing the
                    // whole fetch.
                    try {
                        a97.c().h(a97.c().n(regNumber, null))
                    } catch (e: pr6) {
                        null
                    }
                } else {
                    null
                }
            val callerIso = CountryIsoSelector.select(countryIso, registrationN)

            while (c.moveToNext()) {
                // Rows that readContact cannot turn into a contact are skipped.
                val contactInfo = PhoneContactSource.readContact(provider, c, callerIso) ?: continue
                collector.a(contactInfo)
            }
        }
    }
}
