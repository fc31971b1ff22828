package unnamed;

/** A navigator that opens league pages by the league's publisher; MatchFeedItem needs a publisher id for it. */
public interface LeagueNavigator extends Navigator {
}
