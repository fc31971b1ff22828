/*
 * Deprecated final subclass of PlaceholderBase that adds no members.
 */
package unnamed;

@Deprecated
public final class LegacyPlaceholder extends PlaceholderBase {}
