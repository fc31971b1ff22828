package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

data class RequestChannels(
    @field:JsonKey("traffic-routing")
    @JvmField val trafficRouting: Int = 0
)
