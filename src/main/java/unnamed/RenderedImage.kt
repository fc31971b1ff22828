package unnamed

import android.graphics.Bitmap

/** The editor's picture rendered for saving; null when it could not be drawn. */
class RenderedImage(val bitmap: Bitmap?)
