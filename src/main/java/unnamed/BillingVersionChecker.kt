/*
 * Decides whether purchase logging goes through BillingLogger or BillingFallback. initialize does
 * nothing until enabled is set to true. It then checks the Play billing client version declared in
 * the app's manifest metadata, along with a FeatureManager flag. Both methods are guarded by
 * CrashShield: once the class is flagged as crashing they return early, and any throwable is
 * handed to CrashShield instead of being propagated.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

object BillingVersionChecker {

    @JvmField
    val enabled = AtomicBoolean(false)

    @JvmStatic
    fun initialize() {
        if (CrashShield.isCrashing(BillingVersionChecker::class.java)) {
            return
        }

        try {
            if (enabled.get()) {
                // BillingLogger is used only when the client is version 2 or later and
                // IapLoggingLib2 is enabled; if either check fails, the fallback runs.
                if (isBillingClientV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                    BillingLogger.log(AppContextProvider.getContext())
                } else {
                    BillingFallback.fallback()
                }
            }
        } catch (th: Throwable) {
            CrashShield.handleThrowable(BillingVersionChecker::class.java, th)
        }
    }

    fun isBillingClientV2(): Boolean {
        val applicationContext: Context
        if (CrashShield.isCrashing(this)) {
            return false
        }
        try {
            applicationContext = AppContextProvider.getContext()
            // A missing version entry returns false. A missing metadata bundle throws, and that
            // exception is caught below, so it also gives false.
            val string = applicationContext.packageManager.getApplicationInfo(
                applicationContext.packageName,
                PackageManager.GET_META_DATA
            ).metaData.getString("com.google.android.play.billingclient.version")
                ?: return false

            val classContext = arrayOf(".")
            val split = StringUtils.split(string, classContext, 3, 2)
            var version = 1
            // Only split[0] is compared. If it parses to 1 the result is false, and if it parses
            // to 3 the result is true.
            if (Integer.parseInt(split[0]) < 2) {
                version = 0
            }
            return version != 0
        } catch (ex: Exception) {
            // Missing metadata or an unparsable version counts as an older client.
        } catch (th2: kotlin.Throwable) {
            CrashShield.handleThrowable(this, th2)
        }
        return false
    }
}
