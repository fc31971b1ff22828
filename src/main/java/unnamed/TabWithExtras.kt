package unnamed

/**
 * Equality includes extras, so the same tab type with different extras is unequal.
 */
data class TabWithExtras(val tabType: TabType, val extras: String?)
