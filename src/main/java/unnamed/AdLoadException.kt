package unnamed

/** An ad load that failed, with the [error] the ad's listener is told. */
class AdLoadException(val error: AdErrorCode) : Exception(error.toString())
