/*
 * Holds one option set of three JSON field names for JsonReader2 to match.
 */
package unnamed;

public final class JsonKeys {

    public static final JsonReader2.JsonReaderOptions NAMES = JsonReader2.JsonReaderOptions.of("nm", "hd", "it");

}
