/*
 * Enum pairing each font choice with a font name; DEFAULT carries null.
 */
package unnamed;

public enum FontFamily {
    DEFAULT(null),
    ANTON("Anton");

    public final String fontName;

    private FontFamily(String str) {
        this.fontName = str;
    }
}
