package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of one item of the status bar row (StatusBarBinding2's left, centre and right items). */
class StatusBarItemBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
