package unnamed

object ExtractCurve25519Keys : (OlmAccountHolder) -> Map<String, Any> {

    override fun invoke(encryptionContext: OlmAccountHolder): Map<String, Any> {

        val account = encryptionContext.account

        // Tops the unpublished keys up to half of what the account can hold, as libolm advises.
        account.generateOneTimeKeys(account.maxOneTimeKeys().toInt() / 2)

        val identityKeys = account.oneTimeKeys()

        account.markOneTimeKeysAsPublished()

        @Suppress("UNCHECKED_CAST")
        val curve25519 = identityKeys["curve25519"]!! as Map<String, Any>
        return curve25519.toMap()
    }
}
