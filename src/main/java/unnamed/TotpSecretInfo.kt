package unnamed

/** One TOTP secret of an account, by generation. */
data class TotpSecretInfo(
    val accountId: String,
    val generation: Int,
    val totpSecret: String,
)
