package unnamed

/** Asks MainActivity to switch to the home tab [tab]. */
class SelectTabEvent(@JvmField val tab: TabType)
