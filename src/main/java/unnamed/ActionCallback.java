package unnamed;

/**
 * Callback that performs a single action.
 */
public interface ActionCallback {
    /**
     * Takes no arguments and returns nothing; any state comes from the implementer.
     */
    void execute();
}
