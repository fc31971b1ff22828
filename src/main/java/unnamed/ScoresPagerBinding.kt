package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

/** The views of a scores pager: the [pager] of date pages with its previous/next buttons. */
class ScoresPagerBinding(private val rootView: View, @JvmField val pager: ViewPager) : ViewBinding {
    override fun getRoot(): View = rootView
}
