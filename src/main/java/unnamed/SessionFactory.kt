package unnamed

/** Makes olm sessions inside the account's olm context, which is loaded before and saved after. */
internal class SessionFactory(private val contextGetter: EncryptionInit) {
    suspend fun createOutbound(create: CreateOutboundSessionFunction): OlmSessionHolder.OlmSessionWrapper =
        contextGetter.withContext { create(this) }

    suspend fun createFromMessage(create: (OlmAccountHolder) -> OlmSessionHolder.OlmSessionWrapper): OlmSessionHolder.OlmSessionWrapper =
        contextGetter.withContext { create(this) }
}
