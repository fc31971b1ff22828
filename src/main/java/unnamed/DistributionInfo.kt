package unnamed

/**
 * The distribution source read once from the asset "dist_source" ("vendor:channel:variant").
 */
object DistributionInfo {
    @JvmField
    var source: String? = null
}
