package unnamed

data class RequestChannels(
    @field:JsonKey("traffic-routing")
    @JvmField val trafficRouting: Unit = Unit
)
