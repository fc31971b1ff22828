package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for layout hype_third_party_licenses_library_item; the adapter looks its views up itself. */
class LicenseItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val developers: TextView,
    @JvmField val licenses: LinearLayout,
    @JvmField val project: TextView,
    @JvmField val version: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
