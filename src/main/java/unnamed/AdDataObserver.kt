package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.views.AdRecyclerView
import com.opera.app.sports.apexfootball.ApexFootballAdHandlerImpl

/**
 * Watches the adapter of a football ad list: when an ad card arrives at the top while the list
 * shows its first item, the list goes back to the top so the new card is seen whole.
 */
class AdDataObserver(
    private val handler: ApexFootballAdHandlerImpl,
    private val recyclerView: AdRecyclerView,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (positionStart == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
            handler.mainHandler.post(AdLayoutRunnable(layoutManager, handler, recyclerView, 7))
        }
    }
}
