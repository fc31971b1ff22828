package unnamed

import android.net.Uri
import com.opera.hype.meme.protocol.MemeTemplateData

/** A meme template offered in the meme drawer, with the address of its preview image. */
data class Meme(val template: MemeTemplateData, val preview: Preview) {

    data class Preview(val uri: Uri)
}
