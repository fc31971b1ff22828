package unnamed

import com.opera.app.sports.ads.AdItem
import java.util.function.Consumer

/** The main activity's action on each ad item the registry holds for reuse; kind 21 finishes the expired ones. */
class SlotAction(private val kind: Int) : Consumer<AdItem> {
    override fun accept(item: AdItem) {
        when (kind) {
            // The registry's refreshTask then drops the finished items.
            21 -> if (item.isExpired) item.finish()
        }
    }
}
