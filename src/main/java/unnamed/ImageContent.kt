package unnamed

import com.opera.hype.image.Image
import com.opera.hype.media.MediaContent

/** A media shown as one image. */
data class ImageContent(val image: Image) : MediaContent()
