package unnamed

import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield

import android.text.TextUtils
import com.opera.app.sports.newsbar.NewsBarService
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several unrelated jobs chosen by taskId; any id outside 0 to 6 submits a news feed
 * refresh.
 */
internal class TaskRunner2(private val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                // Skips the job entirely once the crash shield has flagged ServerRulesLoader.
                if (CrashShield.isCrashing(ServerRulesLoader::class.java)) {
                    return
                }
                try {
                    val appId = AppContextProvider.getContext()
                    val serverConfiguration = com.facebook.internal.a.a_2.a(appId)
                    // Rules are fetched only when no server configuration exists or its e flag is
                    // false.
                    if (serverConfiguration == null || !serverConfiguration.e) {
                        ServerRulesLoader.loadRulesFromServer()
                        // The flag is set only after loading returns without throwing.
                        ServerRulesLoader.initialized = true
                    }
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(ServerRulesLoader::class.java, th)
                }
                return
            }
            3 -> {
                // The flag is read before the crash check, so it stays unchanged when the job is
                // skipped.
                val isInitialized: AtomicBoolean = com.facebook.internal.o.d
                if (CrashShield.isCrashing(com.facebook.internal.o::class.java)) {
                    return
                }
                try {
                    val iterator: Iterator<*> = com.facebook.internal.o.c.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as com.facebook.internal.o.d).a()
                    }
                    // Cleared on both the normal and the throwing path, so a failed pass never
                    // leaves it set.
                    isInitialized.set(false)
                    return
                } catch (th2: Throwable) {
                    isInitialized.set(false)
                    CrashShield.handleThrowable(com.facebook.internal.o::class.java, th2)
                    return
                }
            }
            2 -> {
                if (CrashShield.isCrashing(IntegrityInitializer::class.java)) {
                    return
                }
                try {
                    // Two nested shields: a failure is reported against IntegrityManager first and
                    // against IntegrityInitializer only if that handling itself throws.
                    if (CrashShield.isCrashing(IntegrityManager::class.java)) {
                        return
                    }
                    try {
                        IntegrityManager.enabled = true
                        // Sampling defaults to off when the feature flag is absent.
                        IntegrityManager.sampleEnabled = com.facebook.internal.g.b("FBSDKFeatureIntegritySample", AppContextProvider.getAppId(), false)
                        return
                    } catch (th3: Throwable) {
                        CrashShield.handleThrowable(IntegrityManager::class.java, th3)
                        return
                    }
                } catch (th4: Throwable) {
                    CrashShield.handleThrowable(IntegrityInitializer::class.java, th4)
                    return
                }
            }
            1 -> {
                val appId2 = AppContextProvider.getContext()
                val inappPurchaseList = InAppBillingHelper.getPurchases(appId2, BillingFallback.billingService)
                var inappPurchaseList2: ArrayList<*>? = inappPurchaseList
                // Falls back to purchase history only when there are no current purchases.
                if (inappPurchaseList.isEmpty()) {
                    val subType = BillingFallback.billingService
                    var purchaseHistory: ArrayList<*>? = null
                    // While the helper is crash-shielded, or if the query throws, purchaseHistory
                    // stays null and null is passed on.
                    if (!CrashShield.isCrashing(InAppBillingHelper::class.java)) {
                        try {
                            val emptyList = ArrayList<Any?>()
                            purchaseHistory = if (subType != null) {
                                val serviceClass = InAppBillingHelper.loadClass(appId2, "com.android.vending.billing.IInAppBillingService")
                                // History is queried only when the billing service class and its
                                // getPurchaseHistory method can be found.
                                if (serviceClass != null && InAppBillingHelper.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    InAppBillingHelper.filterPurchases(InAppBillingHelper.queryPurchaseHistory(appId2, subType))
                                } else {
                                    emptyList
                                }
                            } else {
                                emptyList
                            }
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(InAppBillingHelper::class.java, th)
                        }
                    }
                    inappPurchaseList2 = purchaseHistory
                }
                BillingFallback.handlePurchases(BillingFallback.instance, appId2, inappPurchaseList2, false)
                return
            }
            4 -> {
                val adCacheDir = AdCacheUtils.getAdCacheDir(1)
                if (adCacheDir != null) {
                    AdCacheUtils.deleteRecursively(adCacheDir)
                    // The directory is looked up again after the recursive delete rather than
                    // reusing the old handle.
                    val adCacheDir2 = AdCacheUtils.getAdCacheDir(1)
                    if (adCacheDir2 != null) {
                        // An empty ".nomedia" file keeps the Android media scanner from indexing
                        // the cache; a failure to create it is ignored.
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
                val params = DeviceParams.params
                params.put("opid", Ids.encode(SystemInfoUtils.deviceModel.get() as String) ?: "")
                // Replace missing values with empty strings
                for ((key, value1) in params.entries) {
                    params.put(key, value1 ?: "")
                }
                val d = NewsSessions.getCurrent()
                if (d != null) {
                    params.put("nsid", d.id)
                }
                val netType = AppServices.getAccounts().getNetwork().getType()
                // Maps ordinal to code: 1 to 4, 2 to 1, 3 to 2, 4 to 3, 5 to 4, anything else to
                // 0.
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
                val multiprocess = AdPlacement.ADX.multiprocess
                // With multiprocess this gives 0x21501 (136449), otherwise 0x21401 (136193).
                val i2 = 0x21400 or (if (multiprocess) 257 else 1)
                params.put("features", i2.toString())
                val controllerConfig = AppServices.getAdsFacade().executor.controllerConfig
                var address: String? = null
                // Country is read only when the config has already been loaded, so building params
                // never forces the first load.
                if (controllerConfig.config.value !== LazyValue.UNINITIALIZED) {
                    controllerConfig.refresh()
                    address = (controllerConfig.config.get() as AdsConfig).getGeoInfo().country
                }
                // ip_country is left out when no country is known.
                if (!TextUtils.isEmpty(address)) {
                    params.put("ip_country", address)
                }
                params.put("abgroup", "")
                val sharedPreferences = AppServices.getSharedPreferences2(11)
                // Which value goes into low_perf depends on whether that server-config flag was
                // ever stored.
                val boolValue = if (sharedPreferences.getBoolean("sysutil.ever_recv_low_perf_server_config", false)) {
                    SystemInfoUtils.clientId.get() as Boolean
                } else {
                    SystemInfoUtils.opaqueDeviceId.get() as Boolean
                }
                params.put("low_perf", boolValue.toString())
                return
            }
            6 -> {
                // Hides only when the service is running, was foregrounded, or still holds a
                // notification; suspended is set before the hide action is sent.
                if (NewsBarService.running || NewsBarService.foregroundNotified || NewsBarService.currentNotification != null) {
                    NewsBarService.suspended = true
                    NewsBarService.sendAction("com.opera.android.news.push.newsbar.ACTION_HIDE_NOTIFICATION", null)
                    return
                } else {
                    return
                }
            }
            else -> {
                AppServices.getMatchRepository().submit(NewsFeedRefresh())
                return
            }
        }
    }
}
