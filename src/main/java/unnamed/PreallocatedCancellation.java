package unnamed;

/**
 * Shared instance without a stack trace, unless stack trace capturing is enabled.
 */
public final class PreallocatedCancellation extends PreallocatedThrowable {

    public static final PreallocatedCancellation INSTANCE;

    static {
        INSTANCE = new PreallocatedCancellation();
        INSTANCE.setStackTrace(PreallocatedThrowable.EMPTY_STACK_TRACE);
    }

    /**
     * When captureStackTrace is set, each call gets a fresh instance with its own trace. Otherwise
     * every caller shares INSTANCE with an empty trace.
     */
    public static PreallocatedCancellation getInstance() {
        return PreallocatedThrowable.captureStackTrace ? new PreallocatedCancellation() : INSTANCE;
    }
}
