package unnamed

/**
 * The region libphonenumber formats a number for: [regionCode] when known, else [fallback], as an
 * upper-case ISO 3166 code; null when neither is known.
 */
fun resolveRegion(regionCode: String?, fallback: String?): String? =
    regionCode?.takeIf { it.isNotBlank() }?.uppercase()
        ?: fallback?.takeIf { it.isNotBlank() }?.uppercase()
