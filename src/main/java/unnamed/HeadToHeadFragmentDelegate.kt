/*
 * A view holder for the head-to-head screen, inflated inside a RecyclerView. It exposes the parent
 * fragment's view model, a binding tied to the view lifecycle, and the fragment arguments, which
 * are read lazily. A lifecycle observer is registered as soon as it is built.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.databinding.FootballHeadToHeadBinding
import com.opera.android.apexfootball.headtohead.HeadToHeadViewModel
import com.opera.app.sports.R
import com.squareup.picasso.Picasso

class HeadToHeadFragmentDelegate(
    parent: Fragment,
    parentView: RecyclerView,
    val picasso: Picasso,
    val navigator: HeadToHeadNavigator
) : InflatedViewHolder(R.layout.football_head_to_head, parentView, parent) {

    /**
     * The view model is scoped to the parent fragment, so it is shared with that fragment.
     */
    internal val viewModel: HeadToHeadViewModel by parent.viewModels()

    /**
     * The binding is bound to the inflated view and follows the view lifecycle.
     */
    val viewBinding: FootballHeadToHeadBinding by viewLifecycleLazy {
        FootballHeadToHeadBinding.bind(getBindingView())
    }

    /**
     * The arguments are read on first access only.
     */
    internal val parentLazy = lazy {
        FragmentArgumentsProvider(parent)()
    }

    /** ClickHandler kind 11 (the "See all" button) reads the section under these names. */
    val matchState get() = parentLazy
    /**
     * Each read of this getter wraps the current view model, which forces its lazy creation.
     */
    val headToHeadViewModel get() = lazyOf(viewModel)
    val teamNavigator get() = navigator

    init {
        lifecycle.addObserver(HeadToHeadFragmentObserver(this))
    }
}
