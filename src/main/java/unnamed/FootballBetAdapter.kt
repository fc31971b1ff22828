/*
 * Shows a list of football bets in a RecyclerView, each with a market header, an odds-change
 * arrow, the bet name, a match title and a remove button. The DiffUtil callback treats bets with
 * equal models as the same row. When only showBg differs, it sends a payload so the bound row
 * repaints just its background. All binding happens in the payloads overload of onBindViewHolder,
 * which either updates the background alone or does a full bind. Remove clicks go to the
 * RemoveBetAction given here, which each view holder receives when it is created.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.opera.app.sports.R

class FootballBetAdapter(
    private val removeBetAction: RemoveBetAction,
) : ListAdapter<BetItem, BetViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BetItem>() {
            override fun areItemsTheSame(
                oldItem: BetItem,
                newItem: BetItem,
            ): Boolean {
                // Identity is the whole model, so any difference in model equality, such as a new
                // oddValue, makes DiffUtil treat the row as removed and inserted rather than
                // changed.
                return oldItem.model == newItem.model
            }

            override fun areContentsTheSame(
                oldItem: BetItem,
                newItem: BetItem,
            ) = oldItem == newItem

            override fun getChangePayload(
                oldItem: BetItem,
                newItem: BetItem,
            ): Any? {
                // The model check repeats areItemsTheSame. A difference in any other BetItem field
                // gives null, which leads to a full rebind.
                return if (oldItem.model == newItem.model && oldItem.showBg != newItem.showBg) {
                    "update_only_background"
                } else {
                    null
                }
            }
        }
    }

    /**
     * RecyclerView calls the payloads overload below for every bind, and that overload never calls
     * this one, so this one can stay empty.
     */
    override fun onBindViewHolder(holder: BetViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: BetViewHolder, position: Int, payloads: MutableList<Any>) {
        val bet = getItem(position)
        // Only the first payload is checked. An empty list, as on a first bind or a plain content
        // change, gives a full bind.
        val onlyUpdateBackground = payloads.getOrNull(0) == "update_only_background"
        if (onlyUpdateBackground) {
            holder.updateBackground(bet)
        } else {
            val context = holder.itemView.context
            val binding = holder.binding
            with(binding) {
                with(header) {
                    val marketAbbr = bet.model.oddName
                    // A draw is detected only for WinDrawLose bets whose oddName is exactly
                    // "_draw_"; that market shows a localized header instead of its raw name.
                    val isDraw =
                        OddsType.fromString(bet.model.betName) == OddsType.WinDrawLose && marketAbbr == "_draw_"
                    val marketAbbrText = if (isDraw) {
                        resources.getString(R.string.football_draw_odd_header)
                    } else {
                        marketAbbr
                    }

                    text = resources.getString(
                        R.string.bet_header,
                        marketAbbrText,
                        bet.model.oddValue.toString()
                    )

                    val dt = bet.model.oddDelta
                    // A positive delta shows the increased icon and a negative one shows the
                    // decreased icon at the end edge. A zero delta passes null, which clears any
                    // icon left over from a recycled row.
                    val changeIcon = when {
                        dt > 0 -> ContextCompat.getDrawable(this.context, R.drawable.football_bet_increased)
                        dt < 0 -> ContextCompat.getDrawable(this.context, R.drawable.football_bet_decreased)
                        else -> null
                    }
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, changeIcon, null)
                }

                // Over/under bets show their line, for example "OU 2.5" for a line of 2.5; all
                // other types show betName unchanged.
                val betText = when (OddsType.fromString(bet.model.betName)) {
                    OddsType.OverUnder -> "OU ${bet.model.overUnderLine}"
                    else -> bet.model.betName
                }
                betName.text = betText

                matchName.text = context.getString(
                    R.string.match_title,
                    bet.model.homeTeamName,
                    bet.model.awayTeamName
                )

                // The listener is set again on every full bind, so a recycled row removes the bet
                // it now shows.
                removeButton.setOnClickListener {
                    holder.removeBetAction.invoke(bet)
                }
            }

            // The full bind ends with the same updateBackground call as the payload path, so both
            // paths apply it.
            holder.updateBackground(bet)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FootballBetItemBinding.inflate(inflater, parent, false)
        return BetViewHolder(binding, removeBetAction)
    }
}
