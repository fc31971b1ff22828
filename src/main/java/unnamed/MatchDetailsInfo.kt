/*
 * Builds a view holder inflated from info_match_details inside a parent fragment's RecyclerView.
 * The holder shares that fragment's MatchInfoViewModel and arguments, and registers a
 * MatchInfoObserver on its lifecycle owner that receives the holder.
 */
package unnamed

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.opera.android.apexfootball.databinding.InfoMatchDetailsBinding
import com.opera.android.apexfootball.matchdetails.MatchInfoViewModel
import com.opera.app.sports.R

class MatchDetailsInfo(parent: Fragment, parentView: RecyclerView) : InflatedViewHolder(R.layout.info_match_details, parentView, parent) {

    private var args: NativeMatchDetailsFragmentArgs? = null
    internal val viewModel: MatchInfoViewModel by parent.viewModels()
    /**
     * requireArguments throws if the parent fragment has no arguments bundle.
     */
    internal val arguments: Bundle = parent.requireArguments()
    internal val binding: InfoMatchDetailsBinding by viewLifecycleLazy(BindingFactory(this))

    init {
        currentLifecycleOwner.addObserver(MatchInfoObserver(this))
    }
}
