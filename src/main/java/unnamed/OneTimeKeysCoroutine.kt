package unnamed

internal suspend fun oneTimeKeysCoroutine(accountStore: EncryptionAccountManager): Map<String, String> {
    try {
        val map = accountStore.withContext(ExtractCurve25519Keys)
        @Suppress("UNCHECKED_CAST")
        return map as Map<String, String>
    } catch (e: EncryptionException) {
        // An encryption failure is logged and answered with no keys instead of being rethrown.
        Logger.getLogger("EncryptionContext").warn(
            null,
            "failed to generate one time keys: ${e.message}"
        )
        return emptyMap()
    }
}
