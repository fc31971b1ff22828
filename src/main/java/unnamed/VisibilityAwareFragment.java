package unnamed;

/** A fragment shown over the tabs that is hidden and shown rather than removed; MainActivity tracks it. */
public interface VisibilityAwareFragment {
    boolean isHidden();
}
