package unnamed

import org.json.JSONObject

/** Kinds of ad placements. */
object AdPlacements {
    /** A placement whose ad cards can expand; [startCollapsed] is whether a card first shows collapsed. */
    class Expandable(json: JSONObject, location: AdLocation, @JvmField val startCollapsed: Boolean) :
        AdConfig.Placement(json, location)
}
