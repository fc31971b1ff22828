package unnamed

/** A feed of one team's pages (fixtures, results); its articles come from the team endpoints. */
abstract class TeamFeedSection(id: String, title: String) : FeedTab(id, title)
