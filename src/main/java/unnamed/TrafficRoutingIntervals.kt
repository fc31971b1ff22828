package unnamed

import java.util.concurrent.TimeUnit

/** How long a fetched traffic-routing config, and a check for one, stay fresh. */
object TrafficRoutingIntervals {
    val minFetchInterval: Long = TimeUnit.DAYS.toMillis(1)
    val minCheckInterval: Long = TimeUnit.HOURS.toMillis(1)
}
