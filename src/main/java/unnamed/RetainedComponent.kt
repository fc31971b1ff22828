package unnamed

/**
 * The activity-retained scope a FootballViewModelFactory is created in (it outlives
 * configuration changes). The view models built here take nothing from it.
 */
class RetainedComponent
