package unnamed

internal suspend fun oneTimeKeysCoroutine(accountStore: AccountStore): Map<String, Any> {
    try {
        val map = accountStore.execute(ExtractCurve25519Keys)
        @Suppress("UNCHECKED_CAST")
        return map as Map<String, Any>
    } catch (e: EncryptionException) {
        // An encryption failure is logged and answered with eo5.d() instead of being rethrown.
        Logger.getLogger("EncryptionContext").warn(
            null,
            "failed to generate one time keys: ${e.message}"
        )
        return eo5.d()
    }
}
