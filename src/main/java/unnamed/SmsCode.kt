package unnamed

/** A verification code read from an incoming SMS, to be copied into the code input. */
data class SmsCode(val code: String)
