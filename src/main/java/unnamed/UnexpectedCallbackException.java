/*
 * An unchecked exception that keeps the given throwable as its cause, under a fixed message
 * attributing it to non-Glide code.
 */
package unnamed;

public final class UnexpectedCallbackException extends RuntimeException {
    public UnexpectedCallbackException(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
