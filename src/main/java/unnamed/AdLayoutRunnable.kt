package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import com.opera.android.apexfootball.views.AdRecyclerView
import com.opera.app.sports.apexfootball.ApexFootballAdHandlerImpl

/** Brings a football ad list back to its first item (posted when the list is attached or an ad arrives at the top). */
class AdLayoutRunnable(
    private val layoutManager: LinearLayoutManager,
    private val handler: ApexFootballAdHandlerImpl,
    private val recyclerView: AdRecyclerView,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        // A list that got another layout manager or adapter meanwhile is left as it is.
        if (recyclerView.layoutManager === layoutManager && ApexFootballAdHandlerImpl.getAdAdapter(recyclerView) != null) {
            layoutManager.scrollToPosition(0)
        }
    }
}
