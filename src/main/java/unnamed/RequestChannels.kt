/*
 * Gson model whose trafficRouting maps to the JSON key "traffic-routing" and defaults to 0.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RequestChannels(
    @field:SerializedName("traffic-routing")
    @JvmField val trafficRouting: Int = 0
)
