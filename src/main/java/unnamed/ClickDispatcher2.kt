/*
 * Click listener that passes the clicked view's text to onClick when clickType is 0, which needs
 * an AppCompatTextView, and passes the view itself for any other type.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class ClickDispatcher2(
    val clickType: Int,
    val onClick: (Any?) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> onClick((view as AppCompatTextView).text)
            else -> onClick(view)
        }
    }
}
