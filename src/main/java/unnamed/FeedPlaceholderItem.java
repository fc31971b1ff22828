package unnamed;

/**
 * A placeholder row of a feed (the empty-state/retry row, IdentifiedRequest), as opposed to its
 * content items.
 */
public abstract class FeedPlaceholderItem extends Item {
}
