/*
 * Builds a share intent for sending feedback by email. It waits for the current account and writes
 * app, device and user details into a plain-text body. It then attaches the newest log file when
 * one exists. Only the file listing runs on the IO dispatcher, and the caller gets the intent to
 * launch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import com.opera.hype.file.HypeFileProvider
import java.io.File
import kotlinx.coroutines.withContext

class BugReporter(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
    private val accountProvider: AccountProvider,
    private val clientData: ClientData
) {
    suspend fun prepareBugReport(): Intent {
        // Suspends until the account provider answers; a null account shows as "N/A" in the user
        // ID line.
        val user = accountProvider.awaitAccount()
        val builder = StringBuilder()
            .append("Package name: ${context.packageName}\n")
            .append("Version name: ${clientData.versionName}\n")
            .append("Version code: ${clientData.versionCode}\n")
            .append("Hype lib version: 1.6.4.27994423\n")
            .append("Manufacturer: ${Build.MANUFACTURER}\n")
            .append("Brand: ${Build.BRAND}\n")
            .append("Model: ${Build.MODEL}\n")
            .append("Support ABIs: ${Build.SUPPORTED_ABIS.joinToString()}\n")
            .append("Android version: ${Build.VERSION.SDK_INT}\n")
            .append("Time: ${System.currentTimeMillis()}\n")
            .append("User ID: ${user?.userId ?: "N/A"}\n")

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("reports@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hype Feedback")
        intent.putExtra(Intent.EXTRA_TEXT, builder.toString())
        // Attach the most recently modified log file, if there is one
        val log = withContext(dispatchers.io()) {
            // listFiles returns null when the directory is missing, and maxByOrNull returns null
            // when it is empty; in both cases nothing is attached.
            File(context.filesDir, "hype/logs").listFiles()?.maxByOrNull { it.lastModified() }
        }
        if (log != null) {
            val uri = HypeFileProvider.getUri(context, log)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content URI without its own access to the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return intent
    }
}
