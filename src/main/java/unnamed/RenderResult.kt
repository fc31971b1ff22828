/*
 * Holds an optional bitmap and is compared by value as a data class.
 */
package unnamed

import android.graphics.Bitmap

data class RenderResult(val bitmap: Bitmap?)
