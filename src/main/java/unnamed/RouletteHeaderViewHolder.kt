package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

/** The roulette header row of the chat list; the row's view is the binding's root, and a tap on it starts a new roulette. */
class RouletteHeaderViewHolder(
    val fragment: Fragment,
    val binding: ConstraintLayoutBinding,
    val statsManager: StatsManager,
    val deviceSpecs: LowMemoryDetector,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.container.setOnClickListener { fragment.findNavController().safeNavigate(ToNewRouletteAction(null)) }
    }
}
