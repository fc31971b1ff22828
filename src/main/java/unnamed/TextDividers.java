/*
 * Builds two constants once, at class load: LINE from StringUtils3.repeat(10, "H"), and TWO_LINES
 * as two copies of LINE joined by a newline.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TextDividers {

    @NotNull
    public static final String LINE;

    @NotNull
    public static final String TWO_LINES;

    static {
        String h = StringUtils3.repeat(10, "H");
        LINE = h;
        TWO_LINES = h + "\n" + h;
    }
}
