package unnamed

import com.opera.app.sports.ads.PageAdSection

/**
 * Shows the cards of one ad section in a football AdRecyclerView; [adItem] is the football list
 * item the section was made for, so ApexFootballAdHandlerImpl can park and reuse it per item.
 */
class AdAdapter(@JvmField val section: PageAdSection, @JvmField val adItem: AdItem) :
    ConcatenatedAdapter(section, section.viewFactory ?: section.adSource.createViewFactory(), null) {

    /** The ad list moved with the page (app bar offset): the cards' visible share is measured again. */
    fun onDetached() = updateVisibility()
}
