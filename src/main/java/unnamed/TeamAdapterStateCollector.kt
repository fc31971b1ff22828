/*
 * While the owner is at least STARTED, collects the adapter's team list and copies the matching
 * subscription into each TeamItem's selection.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class TeamAdapterStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val adapter: TeamAdapter
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A null teamsFlow makes this pass collect nothing; repeatOnLifecycle runs the block
            // again on the next start.
            adapter.teamsFlow?.collect { teams ->
                repeat(adapter.itemCount) { index ->
                    val item = adapter.getItem(index)
                    if (item is TeamItem) {
                        val sub = UtilityFunctions.findSubscription(teams, item.team.id)
                        // Notifies only rows whose selection actually changed, so unchanged rows
                        // are not rebound.
                        if (item.selection != sub) {
                            item.selection = sub
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
