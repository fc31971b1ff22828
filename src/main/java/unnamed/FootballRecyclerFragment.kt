/*
 * Base fragment that inflates a shared recycler layout and keeps its binding tied to the view
 * lifecycle. It exposes a search view model owned by the parent fragment and a view model shared
 * across the activity.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.search.FootballSearchViewModel
import com.opera.app.sports.R
import com.squareup.picasso.Picasso

abstract class FootballRecyclerFragment : Fragment() {
    /**
     * Must be assigned before first use, or access throws.
     */
    lateinit var picasso: Picasso

    // Scoped to the parent fragment
    val searchViewModel by viewModels<FootballSearchViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    val viewModel by activityViewModels<FootballViewModel>()
    var binding by bindToViewLifecycle<FootballRecyclerViewBinding> { }
        private set

    /**
     * Final, so subclasses cannot replace the inflation; the binding is stored before the root
     * view is returned.
     */
    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View =
        FootballRecyclerViewBinding.bind(inflater.inflate(R.layout.football_recycler_view, parent, false))
            .also { binding = it }
            .root
}
