package unnamed

import com.opera.app.sports.api.data.EventEntranceConfigInfo

/** An event entrance at [placement] starts ([enabled]) or ends; [info] is its config. */
class EventEntranceEvent(
    @JvmField val placement: EventEntranceSettings.Placement,
    @JvmField val info: EventEntranceConfigInfo?,
    @JvmField val enabled: Boolean,
)
