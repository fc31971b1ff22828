/*
 * Serves two editor buttons through one listener class. Type 0 hands the click to the view model,
 * and any other type hides the cutout tutorial and saves in shared preferences that the tutorial
 * was completed.
 */
package unnamed

import android.view.View
import com.opera.hype.image.editor.ImageEditorFragment

class EditorClickListener(
    val fragment: ImageEditorFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.handleClick()
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.cutoutTutorialVisible.setValue(false)
                val editor = viewModel.preferences.sharedPreferences.edit()
                editor.putBoolean("key-cutout-tutorial-completed", true)
                editor.apply()
            }
        }
    }
}
