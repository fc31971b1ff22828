package unnamed

import com.opera.app.sports.ads.PageAdSection
import java.lang.ref.WeakReference

/**
 * Shows the cards of one ad section in a football AdRecyclerView; [adItem] is the football list
 * item the section was made for, so ApexFootballAdHandlerImpl can park and reuse it per item. It is
 * held weakly (null once the item is gone), as the parked adapters are values of a map weakly keyed by it.
 */
class AdAdapter(@JvmField val section: PageAdSection, adItem: AdItem) :
    ConcatenatedAdapter(section, section.viewFactory ?: section.adSource.createViewFactory(), null) {
    private val adItemRef = WeakReference(adItem)
    val adItem: AdItem? get() = adItemRef.get()

    /** The ad list moved with the page (app bar offset): the cards' visible share is measured again. */
    fun onDetached() = updateVisibility()
}
