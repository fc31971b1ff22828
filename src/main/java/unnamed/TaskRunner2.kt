/*
 * Runs one background chore, chosen by the integer passed to the constructor. Kind 4 clears the ad
 * cache directory and marks it with a .nomedia file. Kind 5 fills the shared base request
 * parameters with device, account, network, feature and performance values. Kind 6 hides the news
 * bar notification. Any other value submits a news feed refresh.
 */
package unnamed

import android.text.TextUtils
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.opera.app.sports.newsbar.NewsBarService
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class TaskRunner2(private val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Kinds 0 to 3 held Facebook SDK lambdas (server rules, crash handler cleanup, integrity
            // and in-app purchase logging) that R8 had merged here; nothing of the app builds those
            // kinds, so they were dropped (the real SDK holds them).
            4 -> {
                // The directory is looked up again after deletion. The .nomedia file is created
                // only if that second lookup is non-null, and an IOException is ignored.
                val adCacheDir = AdCacheUtils.getAdCacheDir(1)
                if (adCacheDir != null) {
                    AdCacheUtils.deleteRecursively(adCacheDir)
                    val adCacheDir2 = AdCacheUtils.getAdCacheDir(1)
                    if (adCacheDir2 != null) {
                        val file = File("$adCacheDir2" + File.separator + ".nomedia")
                        try {
                            file.createNewFile()
                            return
                        } catch (e: IOException) {
                            return
                        }
                    }
                    return
                }
                return
            }
            5 -> {
                // The shared BASE_PARAMS map is changed in place, so these values stay for every
                // later reader of it.
                val params = ConfigRequests.BASE_PARAMS
                // If the encoder returns null, opid is stored as an empty string.
                params.put("opid", Ids.encode(SystemInfoUtils.deviceModel.get() as String) ?: "")
                // Replace missing values with empty strings
                for ((key, value1) in params.entries) {
                    params.put(key, value1 ?: "")
                }
                val d = UserAccounts.getCurrent()
                if (d != null) {
                    // nsid is only written when an account exists, so an earlier value is
                    // otherwise kept.
                    params.put("nsid", d.id)
                }
                val netType = AppServices.getNetworkStateMonitor().getState().getConnectionType()
                // Ordinals map as 1→4, 2→1, 3→2, 4→3, 5→4 and anything else →0; ordinal 3
                // therefore sends "2".
                val i = netType.ordinal
                val netTypeVal = if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    0
                                } else {
                                    4
                                }
                            } else {
                                3
                            }
                        } else {
                            2
                        }
                    } else {
                        1
                    }
                } else {
                    4
                }
                params.put("net", netTypeVal.toString())
                val multiprocess = WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROCESS) && WebViewCompat.isMultiProcessEnabled()
                // With multi-process on, 0x21400 or 257 gives 136449; otherwise 0x21400 or 1 gives
                // 136193.
                val features = 0x21400 or (if (multiprocess) 257 else 1)
                params.put("features", features.toString())
                val controllerConfig = AppServices.getAdsFacade().adsManager.controllerConfig
                var address: String? = null
                // ip_country is read only when the loader has already been initialised, after a
                // refresh. Otherwise address stays null.
                if (controllerConfig.loader.value !== LazyValue.UNINITIALIZED) {
                    controllerConfig.refresh()
                    address = (controllerConfig.loader.get() as AdConfig).getConfig().ipCountry
                }
                // A null or empty country leaves ip_country out of the map.
                if (!TextUtils.isEmpty(address)) {
                    params.put("ip_country", address)
                }
                params.put("abgroup", "")
                val sharedPreferences = AppServices.getSharedPreferences(11)
                // The device's low-performance value is used only after a server config was ever
                // received; until then the default applies.
                val boolValue = if (sharedPreferences.getBoolean("sysutil.ever_recv_low_perf_server_config", false)) {
                    SystemInfoUtils.lowPerfDevice.get() as Boolean
                } else {
                    SystemInfoUtils.lowPerfDefault.get() as Boolean
                }
                params.put("low_perf", boolValue.toString())
                return
            }
            6 -> {
                // Acts only if the service is running, was shown in the foreground or holds a
                // notification. It marks the service suspended before sending the hide action.
                if (NewsBarService.running || NewsBarService.foregroundNotified || NewsBarService.currentNotification != null) {
                    NewsBarService.suspended = true
                    NewsBarService.sendAction("com.opera.android.news.push.newsbar.ACTION_HIDE_NOTIFICATION", null)
                    return
                } else {
                    return
                }
            }
            else -> {
                // Every taskId other than 4, 5 and 6, including 0 to 3, ends up here.
                AppServices.getMatchRepository().submit(NewsFeedRefresh())
                return
            }
        }
    }
}
