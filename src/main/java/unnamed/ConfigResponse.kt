package unnamed

import com.google.gson.annotations.SerializedName

/** The config service's answer: the chat server to use, when it names one. */
data class ConfigResponse(
    @SerializedName("traffic-routing") val trafficRouting: HostConfig?
)
