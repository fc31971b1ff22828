package unnamed

/**
 * The info tab's navigator: selecting a team hands it to the match screen's [setCurrentTab]
 * (NativeMatchDetailsFragment::setCurrentTab), which switches the screen's tab.
 */
class MatchDetailsTabSelector(private val setCurrentTab: (Long?) -> Unit) : OscoreTabsNavigator {
    override fun select(teamId: Long?) = setCurrentTab(teamId)
}
