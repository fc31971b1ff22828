package unnamed

/** The query of `odds/config`: product, the news user's region and the geo-IP country. */
data class OddsRequest(val product: String, val region: String?, val country: String?)
