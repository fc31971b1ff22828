/*
 * A RecyclerView item that shows a match poll and shares the parent fragment's MatchPollViewModel.
 * Registering a MatchPollViewBinder as a lifecycle observer at construction connects the holder to
 * that state. bindOption fills one option view: an icon from its URL or a fallback drawable, a
 * selected flag, and either a percentage bar with the percentage as headline and the title below,
 * or the title alone with the bar collapsed. Each option view forwards taps with its choice
 * number.
 */
package com.opera.android.apexfootball.matchpoll

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.views.MatchPollSingleChoiceView
import com.opera.app.sports.R
import unnamed.FootballMatchPollBinding
import unnamed.FragmentArgumentsProvider
import unnamed.InflatedViewHolder
import unnamed.MatchPollOptionClickListener
import unnamed.MatchPollViewBinder
import unnamed.viewLifecycleObject

class MatchPollViewHolder(parent: Fragment, parentView: RecyclerView) :
    InflatedViewHolder(R.layout.football_match_poll, parentView, parent) {

    internal val viewModel = parent.viewModels<MatchPollViewModel>()
    /**
     * The binding is tied to the view lifecycle and is built from itemView when first used.
     */
    var viewBinding by viewLifecycleObject { FootballMatchPollBinding.bind(itemView) }
    internal val lazyParentResource = lazy(FragmentArgumentsProvider(parent))
    private val context: Context = parent.requireContext()

    init {
        currentLifecycleOwner.addObserver(MatchPollViewBinder(this))
    }

    fun bindOption(
        view: MatchPollSingleChoiceView,
        option: MatchPollViewModel.MatchPollOption,
        showPercentage: Boolean,
        choice: Int
    ) {
        view.isSelected = option.isSelected

        val title = option.title

        // A null or blank URL falls through to the draw icon. MatchPollViewModel also clears the
        // URL when showIconFromClient is set.
        if (option.iconUrl != null && !option.iconUrl.isNullOrBlank()) {
            view.picasso
                .load(option.iconUrl)
                .into(view.iconView, null)
        } else {
            view.iconView.setImageResource(R.drawable.football_draw)
        }

        if (showPercentage) {
            view.percentBarView
                .updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // The percentage is a fraction, so 0.375 fills 37.5% of the constrained width.
                    matchConstraintPercentWidth = option.percentage
                }
            // The same fraction is scaled for the label: 0.375 becomes 37, because toInt
            // truncates.
            val percentage =
                view.context.getString(
                    R.string.data_savings_percentage,
                    (100 * option.percentage).toInt()
                )
            view.titleView.text = percentage
            view.textView.apply {
                text = title
                isVisible = true
            }
        } else {
            view.titleView.text = title
            view.textView.isVisible = false
            // Collapsing the bar matters because a view holder may still carry a width from an
            // earlier bind.
            view.percentBarView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                matchConstraintPercentWidth = 0.0F
            }
        }

        // choice is the 1-based option number that MatchPollViewModel.vote later turns into an
        // index.
        view.setOnClickListener(MatchPollOptionClickListener(this, choice))
    }
}
