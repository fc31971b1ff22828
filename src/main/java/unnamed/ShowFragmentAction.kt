package unnamed

/**
 * The scores screen's "show a fragment" action as FootballScoresConfig carries it (built by
 * FootballComponent binding 8). Nothing invokes it yet, so it declares no members.
 */
class ShowFragmentAction
