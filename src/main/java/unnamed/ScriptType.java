/*
 * Script kinds whose toString gives the lowercase names html, native and javascript.
 */
package unnamed;

public enum ScriptType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String type;

    ScriptType(final String type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        return type;
    }
}
