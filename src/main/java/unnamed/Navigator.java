package unnamed;

/** What a match row's header opens pages with (MatchFeedItem.hasLeague asks which kind it is). */
public interface Navigator {
}
