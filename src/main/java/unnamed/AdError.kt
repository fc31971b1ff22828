package unnamed

/** An ad load failure with its [AdErrorCode]; the message is the code's message. */
class AdError(@JvmField val code: AdErrorCode) : Exception(code.message)
