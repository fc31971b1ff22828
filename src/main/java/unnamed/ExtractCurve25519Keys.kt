package unnamed

object ExtractCurve25519Keys : (OlmAccountHolder) -> Map<String, Any> {

    override fun invoke(encryptionContext: OlmAccountHolder): Map<String, Any> {

        val account = encryptionContext.account

        account.e()

        val identityKeys = account.i()

        account.h()

        @Suppress("UNCHECKED_CAST")
        val curve25519 = identityKeys["curve25519"]!! as Map<String, Any>
        return eo5.m(curve25519)
    }
}
