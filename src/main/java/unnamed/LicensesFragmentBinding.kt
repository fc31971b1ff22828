package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding for layout hype_third_party_licenses_fragment; ThirdPartyLicensesFragment looks its views up itself. */
class LicensesFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val toolbarContainer: ToolbarContainerBinding
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
