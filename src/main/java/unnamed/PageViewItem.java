package unnamed;

/**
 * A feed row that stands for a page view rather than for content: ads are placed among the
 * content rows without counting these.
 */
public abstract class PageViewItem extends Item {
}
