/*
 * Regex matching one character that is neither a Unicode letter nor an ASCII digit 0-9.
 */
package unnamed;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class Patterns2 {

    @NotNull
    public static final Regex NON_ALPHANUMERIC = new Regex("[^\\p{L}\\p{Digit}]");
}
