package unnamed

import android.content.Context

/** [ClientInfo] read from the installed package: its label and version name. */
class DefaultClientInfo(private val context: Context) : ClientInfo {
    override fun appName(): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** Empty when the package manager knows no version name. */
    override fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
