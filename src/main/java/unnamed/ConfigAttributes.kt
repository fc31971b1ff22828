package unnamed

/** Who asks the config service: the project id, the country and the language. */
data class ConfigAttributes(val clientId: String, val country: String, val language: String)
