/*
 * Opens the private shared preferences file used by the image editor.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class ImageEditorPreferences(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("hype-image-editor-prefs", Context.MODE_PRIVATE)
}
