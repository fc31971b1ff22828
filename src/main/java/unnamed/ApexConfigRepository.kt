package unnamed

/** The betting odds provider's settings (`odds/config`), fetched again once they are old. */
interface ApexConfigRepository {
    /** The settings; null when there are none or they can't be had. */
    suspend fun getConfig(): OddsConfig?
}
