package unnamed;

import android.util.AndroidRuntimeException;

/**
 * Unchecked exception, so callers need not declare or catch it.
 */
public final class RuntimeFailureException extends AndroidRuntimeException {
    /**
     * Creates a {@link RuntimeFailureException} with the given message.
     * @param failureMessage that describes the failure.
     */
    public RuntimeFailureException(String failureMessage) { super(failureMessage); }
}
