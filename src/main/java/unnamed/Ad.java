package unnamed;

/** One ad the app's own ad SDK (AdX) delivered (its native ad), as its ad views know it. */
public interface Ad {
}
