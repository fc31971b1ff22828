package unnamed

/** SystemInfoUtils' lazy values around the stored advertising id (AdvertisingIdStore). */
class AdvertisingIdFactory(private val kind: Int) : LazyValue.Factory<Any> {
    override fun create(): Any = when (kind) {
        // The advertising id sent as "aid"; empty until one is stored.
        2 -> AdvertisingIdStore.prefs.getString("real_advertising_id", null) ?: ""
        // Loads the advertising id preferences ahead of the first request.
        else -> AdvertisingIdStore.prefs
    }
}
