package unnamed;

/**
 * Marks a view of an ad card that keeps its own clickability when ClickabilityResetVisitor turns
 * the card's other views off.
 */
public interface ExcludedView {
}
