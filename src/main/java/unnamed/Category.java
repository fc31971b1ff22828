package unnamed;

/**
 * The kind a message or request belongs to.
 */
public abstract class Category {
}
