package unnamed;

/**
 * How ad cards are laid out: in a vertical list, or in the horizontal carousel of related items.
 */
public enum AdViewMode {
    NORMAL,
    CAROUSEL_RELATED
}
