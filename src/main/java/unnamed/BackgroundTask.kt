package unnamed

import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.facebook.internal.FeatureManager
import org.json.JSONObject
import java.util.Locale

/**
 * taskId picks one job. Any id other than 0 to 3 runs the final branch.
 */
class BackgroundTask(
    val taskId: Int
) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> refreshFacebookModels()
            1 -> {
                if (CrashShield.isObjectCrashing(ActivityInfoHelper::class.java)) {
                    return
                }
                // Plain Exceptions are swallowed silently. Other Throwables are reported to
                // CrashShield.
                try {
                    val app = AppContextProvider.getApplicationContext()
                    val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    ActivityInfoHelper.check(manager)
                } catch (ignored: Exception) {
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(ActivityInfoHelper::class.java, e)
                }
            }
            2 -> cleanCacheFiles()
            3 -> sendAnalyticsParams()
            else -> {
                for (trackers in viewTrackers.values) {
                    trackers.size
                }
                impressionTimer = null
            }
        }
    }

    private fun refreshFacebookModels() {
        if (CrashShield.isObjectCrashing(FacebookModelManager::class.java)) {
            return
        }
        try {
            val app = AppContextProvider.getApplicationContext()
            val preferences =
                app.getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
            val modelString = preferences.getString("models", null)
            var modelJSON: JSONObject? = null
            // A missing or empty stored string leaves modelJSON null, and it is replaced by an
            // empty object below.
            if (!TextUtils.isEmpty(modelString)) {
                modelJSON = JSONObject(modelString)
            }
            if (modelJSON == null) {
                modelJSON = JSONObject()
            }
            val lastTimestamp = preferences.getLong("model_request_timestamp", 0L)
            val shouldUseSuggestedEventsSetting =
                FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest)
            val manager = FacebookModelManager
            // Stored models are reused only when the ModelRequest feature is on and the store is
            // not empty. Otherwise a fresh fetch follows.
            if (shouldUseSuggestedEventsSetting && modelJSON.length() != 0) {
                // Reuse the stored models while they are less than three days old
                if (!CrashShield.isObjectCrashing(manager) && lastTimestamp != 0L && 7269288012000L - lastTimestamp < 259200000L) {
                    manager.addModels(modelJSON)
                    manager.enableModels()
                    return
                }
            }
            // If the fetch returns null, nothing is written, so the previous stored models stay.
            modelJSON = manager.fetchModels() ?: return
            preferences.edit().putString("models", modelJSON.toString())
                .putLong("model_request_timestamp", 7269288012000L).apply()
            manager.addModels(modelJSON)
            manager.enableModels()
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            CrashShield.handleThrowable(FacebookModelManager::class.java, e)
        }
    }

    private fun cleanCacheFiles() {
        val ads = getCacheFile("StoredCPDAds.txt")
        if (ads != null && ads.exists()) {
            AdCacheUtils.deleteRecursively(ads)
        }
        val storedAdsDirectory = AdCacheUtils.getAdCacheDir(3)
        if (storedAdsDirectory != null) {
            // Each matching file that still exists is handed to its own task instead of being
            // deleted inline.
            val storedAds = storedAdsDirectory.list(LogFileFilter(1))
            if (storedAds != null) {
                for (fileName in storedAds) {
                    val file = getCacheFile(fileName)
                    if (file != null && file.exists()) {
                        val runnable = DispatchHandler(15)
                        TaskExecutor.execute(MultiTaskRunnable(8, fileName, runnable))
                    }
                }
            }
        }
    }

    private fun sendAnalyticsParams() {
        val params: MutableMap<String, String> = HashMap()

        params["aid"] = carrierInfo.value as String
        params["os"] = "android"
        params["osver"] = Build.VERSION.RELEASE
        params["osintver"] = Build.VERSION.SDK_INT.toString()
        params["product"] = "football"
        params["pkgver"] = "3.0.1"

        val context = AppServices.getAppContext()

        params["pkgname"] = "com.opera.app.sports"
        params["manufacturer"] = Build.MANUFACTURER
        params["model"] = Build.MODEL
        // memoryClass is in megabytes, and the multiply-then-divide returns the same number. For
        // example, 256 gives "256".
        params["memory"] =
            ((AppServices.lazyUserPrefs.value as ActivityManager).memoryClass * 1048576L / 1024L / 1024L).toString()
        params["lowram"] = (lowRamDevice.value as Boolean).toString()

        // True only when the availability check returns 0 (success) and the Play Store package is
        // installed.
        params["hasgp"] = (GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, 12451000) == 0
                && getPackageInfo(AppServices.getAppContext(), "com.android.vending") != null).toString()

        // True if any one of the three packages is installed.
        val pm = getPackageInfo(AppServices.getAppContext(), "com.facebook.katana") != null
                || getPackageInfo(AppServices.getAppContext(), "com.facebook.lite") != null
                || getPackageInfo(AppServices.getAppContext(), "com.instagram.android") != null

        params["hasfb"] = pm.toString()
        params["hasmytarget"] = "false"

        params["language"] = LocaleUtils.getLanguageTag(Locale.getDefault())

        val pi = getPackageInfo(context, context.packageName)
        params["pkgintver"] = (versionCode.value as Int).toString()
        // Throws if the app's own package info is null. Milliseconds become whole seconds, so
        // 5,000 ms becomes "5".
        params["instime"] = (pi!!.firstInstallTime / 1000L).toString()
        params["inspkgver"] = AppServices.getSettings().getString("settings_first_app_version")
        // Any failure, or a missing telephony manager, reports an empty operator.
        val networkOperator = try {
            val manager = AppServices.telephonyManager.value as TelephonyManager?
            manager?.networkOperator ?: ""
        } catch (e: Throwable) {
            ""
        }
        params["operator"] = networkOperator
        // Falls back to the last-known location name when the ISO code is empty. Null becomes "",
        // and Locale.US keeps the upper-casing independent of the device locale.
        var country = getCountryIso()
        if (TextUtils.isEmpty(country)) {
            country = getLastKnownLocationName()
        }
        params["country"] = (country ?: "").uppercase(Locale.US)
        params["adpos0"] = "true"
        // Merges into the shared map. Keys already there are overwritten.
        AdRequestParams.values.putAll(params)
        val jobScheduler = AdRequestParams.scheduler
        // The initializer runs only on the first call. Later calls just post the job.
        if (!jobScheduler.started) {
            jobScheduler.started = true
            jobScheduler.initializer.run()
        }
        jobScheduler.post(FixedJobScheduler(5))
    }
}
