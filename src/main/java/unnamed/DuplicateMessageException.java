/*
 * IllegalStateException type with one shared instance, DUPLICATE_MESSAGE, built once in the static
 * initializer.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DuplicateMessageException extends IllegalStateException {
    @NotNull
    public static final DuplicateMessageException DUPLICATE_MESSAGE;

    public DuplicateMessageException(String message) {
        super(message);
    }

    static {
        DUPLICATE_MESSAGE = new DuplicateMessageException("Duplicate message");
    }
}
