/*
 * Binds a bet row's background: a themed colour when the item asks for one, otherwise transparent.
 * It also exposes the row binding.
 */
package unnamed

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import unnamed.FootballBetItemBinding as BetItemBinding
import com.opera.app.sports.R

class BetViewHolder(
    val viewBinding: BetItemBinding,
    val removeBetAction: RemoveBetAction
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(betItem: BetItem) {
        // Only the background is set here; showBg true picks football_bet_item_bg, resolved
        // against the item view's context.
        viewBinding.root.setBackgroundColor(
            if (betItem.showBg)
                ContextCompat.getColor(itemView.context, R.color.football_bet_item_bg)
            else
                Color.TRANSPARENT
        )
    }

    val binding: BetItemBinding get() = viewBinding

    fun updateBackground(betItem: BetItem) = bind(betItem)

    companion object {
        const val TYPE_BET = 0
    }
}
