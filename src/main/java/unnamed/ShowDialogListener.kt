/*
 * When the dialog appears, passes its message TextView to TextViewStyling; `!!` throws if the
 * dialog has no message view.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class ShowDialogListener(@JvmField val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(unused: DialogInterface?) {
        TextViewStyling.removePaddingFromDialogTextView(
            dialog.findViewById<View>(android.R.id.message)!! as TextView, 0, 6)
    }
}
