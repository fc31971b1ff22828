package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.Menu
import android.view.MenuItem
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.TreeSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.InstallReferrerTracker as InstallReferrerConnection

/* The ValueParser, Converter, Continuation and ResultSupplier parts are library lambdas (Lottie's JSON parser, a
   byte converter, the messaging task's notification-intent continuation, a TreeSet supplier); they stay out of the
   build
class InstallReferrerHandler : ValueParser, Converter, Continuation<Bundle, Any?>, InstallReferrerStateListener, ResultSupplier<TreeSet<Int>> {
*/
class InstallReferrerHandler : InstallReferrerStateListener {
    /* library members, see above
    override fun parse(reader: JsonReader2, factor: Float): Any? = JsonHelper.read(reader, factor)
    /**
     * The value must be a ByteReader, otherwise the cast throws ClassCastException.
     */
    override fun convert(value: Any?): Any? = (value as ByteReader).readByte()

    /**
     * Throws if the task result is null; gives null when the bundle has no "notification_data"
     * intent.
     */
    override fun then(task: Task<Bundle>): Any? = task.result!!.getParcelable<Intent>("notification_data")?.let { NotificationIntentResult(
        intent = it
    ) }
    override fun provide(): TreeSet<Int> = TreeSet()
    */

    // Install Referrer API handling

    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                val _installReferrerClient = InstallReferrerConnection.client
                try {
                    // Expects InstallReferrerConnection.client to be set before setup finishes.
                    val installReferrer = _installReferrerClient!!.installReferrer.installReferrer
                    val consent = AppServices.getConsent()
                    // A null referrer leaves any stored value unchanged.
                    installReferrer?.also {
                        // Store raw install referrer info
                        consent.setString("install_referrer", it)
                    }
                } catch (_ignore: RemoteException) {
                }
            }
            // Stores a fixed placeholder referrer instead of leaving it unset.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                // Install referrer is not supported
                AppServices.getConsent().setString(
                    "install_referrer", "utm_source=not_supported"
                )
            }
            // These codes store nothing, but the connection is still ended below.
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE,
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                // ignore
            }
            else -> {
            }
        }

        // Close the connection to the install referrer service
        InstallReferrerConnection.client!!.endConnection()
        // The client is ended and cleared whatever the response code was.
        InstallReferrerConnection.client = null
    }

    companion object {
        private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

        private var extraStrings: Array<String>? = null

        val viewModelScopeHelper: InstallReferrerHandler = InstallReferrerHandler()
        val menuHelper: InstallReferrerHandler = InstallReferrerHandler()
        val jsonHelper: InstallReferrerHandler = InstallReferrerHandler()

        /* androidx.lifecycle's own ViewModel.viewModelScope (library code); it stays out of the build
        /**
         * Main.immediate with a SupervisorJob, so a failing child does not cancel its siblings.
         */
        val <T : BaseViewModel> T.viewModelScope: CoroutineScope
            get() {
                // Reuses the scope stored under JOB_KEY, or stores a new one
                val scope: CoroutineScope? = getTag(JOB_KEY)
                if (scope != null) {
                    return scope
                }

                return setTagIfAbsent(
                    ViewModelCloseableScope(
                        context = Dispatchers.Main.immediate + SupervisorJob()
                    ), JOB_KEY
                )
            }
        */

        /**
         * A null menu yields an empty list.
         */
        fun Menu?.getMenuItems() = ArrayList<MenuItem>().apply {
            this@getMenuItems?.run {
                for (i in 0 until size()) {
                    add(getItem(i))
                }
            }
        }

        /**
         * Writes keys in the map's iteration order and null values as a bare null, for example
         * {"a":"1","b":null}.
         */
        fun StringBuilder.appendJsonMap(map: HashMap<String, String?>) {
            append("{")
            var isFirst = true
            map.keys.forEach {
                if (!isFirst) append(",")
                val value = map[it]
                appendQuoted(this, "\"", it, "\":")
                if (value === null) append("null") else appendQuoted(this, "\"", value, "\"")
                isFirst = false
            }
            append("}")
        }

        private fun appendQuoted(builder: StringBuilder, prefix: String, value: String, suffix: String) {
            builder.append(prefix)
            value.forEach { c ->
                when (c) {
                    '"' -> builder.append("\\\"")
                    '\\' -> builder.append("\\\\")
                    '\n' -> builder.append("\\n")
                    '\r' -> builder.append("\\r")
                    '\t' -> builder.append("\\t")
                    else -> if (c < ' ') builder.append("\\u%04x".format(c.code)) else builder.append(c)
                }
            }
            builder.append(suffix)
        }
    }
}
