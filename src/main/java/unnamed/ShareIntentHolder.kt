package unnamed

import android.content.Intent
import com.opera.hype.share.ShareMimeType

/** The ACTION_SEND intent a message is shared with: its mime type, text and streams. */
class ShareIntentHolder(mimeType: ShareMimeType) {
    val intent: Intent = Intent(Intent.ACTION_SEND).setType(mimeType.mimeType)

    fun setText(text: String) {
        intent.putExtra(Intent.EXTRA_TEXT, text)
    }
}
