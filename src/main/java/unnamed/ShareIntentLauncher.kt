package unnamed

import android.content.Context
import android.content.Intent

/** Opens the system share sheet. */
object ShareIntentLauncher {
    /** Shares [text] as plain text through the app the user picks in the chooser. */
    @JvmStatic
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
