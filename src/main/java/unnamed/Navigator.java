package unnamed;

/** What a match row's header opens pages with (MatchItem2.hasLeague asks which kind it is). */
public interface Navigator {
}
