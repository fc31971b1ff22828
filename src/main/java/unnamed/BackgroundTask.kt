/*
 * Runs one background job chosen by taskId. Kind 2 clears the stored ad cache files. Kind 3 builds
 * device and app parameters for ad requests. Any other kind iterates the viewability trackers and
 * clears the impression timer. The kind 3 parameters go into a local map, are copied into
 * AdRequestParams.values, and then a job is posted to AdRequestParams.scheduler, which is started
 * first if needed.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.android.gms.common.GooglePlayServicesUtilLight
import unnamed.SystemInfoUtils.carrierInfo
import unnamed.SystemInfoUtils.getCountryIso
import unnamed.SystemInfoUtils.getLastKnownLocationName
import unnamed.SystemInfoUtils.getPackageInfo
import unnamed.SystemInfoUtils.lowRamDevice
import unnamed.SystemInfoUtils.versionCode
import org.json.JSONObject
import java.util.Locale

class BackgroundTask(
    val taskId: Int
) : Runnable {
    /** Set once the task is told to stop (MultiTargetCallback.execute). */
    @Volatile
    var stopped = false

    override fun run() {
        when (taskId) {
            // Kinds 0 and 1 held Facebook SDK jobs (model store refresh, activity info check) that R8
            // had merged here; nothing of the app builds those kinds, so they were dropped.
            2 -> cleanCacheFiles()
            3 -> sendAnalyticsParams()
            else -> {
                for (trackers in ViewabilityViewHolder.viewTrackers.values) {
                    trackers.size
                }
                ViewabilityViewHolder.impressionTimer = null
            }
        }
    }

    private fun cleanCacheFiles() {
        // Deletes the stored CPD ads file, if present, from the same cache location (argument 3)
        // that the directory scan below uses.
        val ads = AdCacheUtils.getCacheFile("StoredCPDAds.txt", 3)
        if (ads != null && ads.exists()) {
            AdCacheUtils.deleteRecursively(ads)
        }
        val storedAdsDirectory = AdCacheUtils.getAdCacheDir(3)
        if (storedAdsDirectory != null) {
            // Only names accepted by LogFileFilter(1) are listed; list returns null when the
            // directory can't be read, and the loop is then skipped.
            val storedAds = storedAdsDirectory.list(LogFileFilter(1))
            if (storedAds != null) {
                for (fileName in storedAds) {
                    val file = AdCacheUtils.getCacheFile(fileName, 3)
                    if (file != null && file.exists()) {
                        // Each existing matching file gets its own MultiTaskRunnable handed to
                        // TaskExecutor, instead of being handled inline here.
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
        // memoryClass is in megabytes; multiplying by 1048576 and dividing by 1024 twice gives the
        // same number back, e.g. 256 → 268435456 → 256.
        params["memory"] =
            ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1048576L / 1024L / 1024L).toString()
        params["lowram"] = (lowRamDevice.value as Boolean).toString()

        // True only when Play Services reports success (0) for the given minimum version argument
        // and the Play Store package is also installed.
        params["hasgp"] = (GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, 12451000) == 0
                && getPackageInfo(AppServices.getAppContext(), "com.android.vending") != null).toString()

        // hasfb is true if any one of the three listed packages is installed.
        val pm = getPackageInfo(AppServices.getAppContext(), "com.facebook.katana") != null
                || getPackageInfo(AppServices.getAppContext(), "com.facebook.lite") != null
                || getPackageInfo(AppServices.getAppContext(), "com.instagram.android") != null

        params["hasfb"] = pm.toString()
        params["hasmytarget"] = "false"

        params["language"] = LocaleUtils.getLanguageTag(Locale.getDefault())

        // The !! below throws if the app's own package info can't be found.
        val pi = getPackageInfo(context, context.packageName)
        params["pkgintver"] = (versionCode.value as Int).toString()
        params["instime"] = (pi!!.firstInstallTime / 1000L).toString()
        params["inspkgver"] = AppServices.settings().getString("settings_first_app_version")
        // A null manager, or any throwable while getting it or its operator, yields an empty
        // string.
        val networkOperator = try {
            val manager = AppServices.lazyTelephonyManager.get() as TelephonyManager?
            manager?.networkOperator ?: ""
        } catch (e: Throwable) {
            ""
        }
        params["operator"] = networkOperator
        // Falls back to the last known location name when no country ISO is found; null becomes
        // empty, and a fixed locale keeps the upper-casing independent of the device language.
        var country = getCountryIso()
        if (TextUtils.isEmpty(country)) {
            country = getLastKnownLocationName()
        }
        params["country"] = (country ?: "").uppercase(Locale.US)
        params["adpos0"] = "true"
        // putAll overwrites any earlier values under the same keys.
        AdRequestParams.values.putAll(params)
        val jobScheduler = AdRequestParams.scheduler
        // The started flag lets the initializer run only on the first call that finds it false.
        if (!jobScheduler.started) {
            jobScheduler.started = true
            jobScheduler.initializer.run()
        }
        jobScheduler.post(FixedJobScheduler(5))
    }
}
