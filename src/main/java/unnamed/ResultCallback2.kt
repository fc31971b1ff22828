/*
 * Sends an async result to one of three handlers chosen by the type code. Type 0 passes a Boolean
 * to a flag listener. Type 1 uses a location response to request event-entrance config for its
 * country. Any other type uploads push tokens that are not yet sent. Each branch casts the target
 * and value to the types it expects, so a wrong type code throws ClassCastException.
 */
package unnamed

import android.os.Build
import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.data.LocationResponse
import com.opera.app.sports.push.NewsPushUploadWorker

class ResultCallback2(val target: Any, val type: Int) : Callback<Any?> {
    override fun onResult(value: Any?) {
        when (type) {
            0 -> {
                val target = target as FlagListener
                // A null result counts as false through the value == true check below.
                val value = value as Boolean?
                target.onFlagsChanged(value == true, true)
            }
            1 -> {
                // The config is requested only when it has not been fetched yet and the response
                // has a non-empty country code; otherwise this branch does nothing.
                val target = target as EventEntranceSettings
                val value = value as LocationResponse?
                if (value != null && !target.configFetched && !value.countryCode.isNullOrEmpty()) {
                    val sessionStore = AppServices.getSportsApiClient()
                    val countryCode = value.countryCode!!
                    val listener = EventEntranceListener(target)
                    sessionStore.factClient.create(ApiInterface::class.java)
                        .getEventEntranceConfig(countryCode)
                        .enqueue(EventEntranceCallback(listener))
                }
            }
            else -> {
                val target = target as PushTracker
                val value = value as PushPayload
                val tokens = listOf(
                    AppServices.getSharedPreferences(8)
                        .getString("npt_unsent_fcm_token", null),
                    AppServices.getSharedPreferences(8)
                        .getString("npt_unsent_mipush_token", null),
                    AppServices.getSharedPreferences(8)
                        .getString("npt_unsent_opush_token", null)
                )
                
                // Nothing happens unless at least one of the three stored tokens is non-empty, and
                // null tokens stay in the list and go into the payload as null.
                if (tokens.any { !it.isNullOrEmpty() }) {
                    // The stored tokens are cleared before the payload is queued, so a later call
                    // finds none and does not send them again.
                    AppServices.getSharedPreferences(8)
                        .edit()
                        .remove("npt_unsent_fcm_token")
                        .remove("npt_unsent_mipush_token")
                        .remove("npt_unsent_opush_token")
                        .apply()
                    
                    val context = AppServices.getAppContext()
                    val packageInfo = SystemInfoUtils.getPackageInfo(context, context.packageName)
                    
                    val payload = PushTracker.Payload(
                        value.reportTime,
                        SportsApiClient.buildNewsUrl(
                            Sports.getRegion(),
                            Sports.getLang()
                        ),
                        tokens[0],
                        tokens[1],
                        tokens[2],
                        packageInfo?.versionName,
                        "Android/" + Build.VERSION.RELEASE,
                        "sports"
                    )
                    target.uploadQueue.add(payload)
                    target.uploadQueue.flush()
                    
                    // When unsent track events are stored, the delay is -1. Otherwise the delay is
                    // a random value from 0 up to but not including maxUploadDelay, so a
                    // maxUploadDelay of 60 gives 0 to 59, and a maxUploadDelay of 0 or less makes
                    // nextInt throw.
                    val delay = if (!AppServices.getSharedPreferences(8)
                            .getString("npt_unsent_token_track_events", null).isNullOrEmpty()
                    ) {
                        -1L
                    } else {
                        PushTracker.random.nextInt(PushTracker.maxUploadDelay.toInt()).toLong()
                    }
                    
                    NewsPushUploadWorker.scheduleUpload(AppServices.getAppContext(), delay)
                    // The flag is cleared only in this branch, so it stays as it was when no token
                    // was found.
                    target.hasPendingTokens = false
                }
            }
        }
    }
}
