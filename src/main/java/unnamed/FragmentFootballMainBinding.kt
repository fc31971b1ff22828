package unnamed

import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView

/** View binding of fragment_football_main: the root and its navigation host. */
class FragmentFootballMainBinding(
    val root: FrameLayout,
    val footballNavHostFragment: FragmentContainerView,
)
