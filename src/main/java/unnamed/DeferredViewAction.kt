/*
 * Runnable that performs one of three deferred view operations chosen by kind: showing the soft
 * keyboard, applying a chat text item's decor state, or hiding a linear layout. The target is cast
 * to whatever type its kind expects, so a mismatched pair throws ClassCastException when run.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

class DeferredViewAction(val kind: Int, val target: Any, val flag: Boolean) : Runnable {

    /**
     * Fixes kind at 2, so run takes the else branch that may hide the layout.
     */
    constructor(target: LinearLayout, flag: Boolean) : this(2, target, flag)

    override fun run() {
        when (kind) {
            0 -> {
                val view = target as View
                if (flag) {
                    // Prefer the window insets controller; fall back to the input method manager
                    var controller: WindowInsetsControllerCompat? = null
                    // Below API 30, the controller comes from the hosting Activity's window, found
                    // by unwrapping ContextWrapper base contexts. The loop stops at the first
                    // Activity even when its window is null.
                    if (Build.VERSION.SDK_INT < 30) {
                        var context = view.context
                        while (context is ContextWrapper) {
                            if (context is Activity) {
                                val window = context.window
                                if (window != null) {
                                    controller = WindowCompat.getInsetsController(window, view)
                                }
                                break
                            }
                            context = context.baseContext
                        }
                    } else {
                        controller = ViewCompat.getWindowInsetsController(view)
                    }
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                // Reached when flag is false or no controller was found. The input method manager
                // is asked to show the keyboard implicitly.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            1 -> {
                val it = target as HypeChatTextItem
                it.decor.applyState(it.binding, flag)
            }
            else -> {
                val it = target as LinearLayout
                // A true flag leaves visibility as it is; this branch never makes the layout
                // visible.
                if (!flag) {
                    it.visibility = View.GONE
                }
            }
        }
    }
}
