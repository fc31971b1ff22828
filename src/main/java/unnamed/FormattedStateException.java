/*
 * IllegalStateException whose message is built by String.format from format and args.
 */
package unnamed;

public final class FormattedStateException extends IllegalStateException {
    public FormattedStateException(String format, Object... args) {
        super(String.format(format, args));
    }
}
