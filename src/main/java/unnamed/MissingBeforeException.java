/*
 * Unchecked IllegalStateException whose shared MISSING_BEFORE instance carries the message that a
 * 'Before' message does not exist.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MissingBeforeException extends IllegalStateException {
    @NotNull
    public static final MissingBeforeException MISSING_BEFORE = new MissingBeforeException("'Before' message does not exist");

    public MissingBeforeException(String message) {
        super(message);
    }
}
