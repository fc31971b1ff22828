package unnamed

/**
 * The head-to-head section of a match's info tab, as ClickHandler kind 11 (its "See all") names it: the section's
 * match arguments (matchState), its view model (headToHeadViewModel, whose teamId is the selected team) and the
 * info tab's navigator (teamNavigator).
 */
typealias HeadToHeadFragment = HeadToHeadFragmentDelegate
