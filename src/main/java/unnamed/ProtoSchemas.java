/*
 * Loads the full map-field schema by reflection when that class is present, leaving fullSchema
 * null on any failure; liteSchema is always created.
 */
package unnamed;

public final class ProtoSchemas {
    public static final Codec fullSchema;
    public static final LiteMapSchema liteSchema;

    static {
        Codec codec;
        try {
            final Class<?> forName = Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull");
            codec = (Codec) forName.getDeclaredConstructor().newInstance();
        } catch (final Exception e) {
            codec = null;
        }
        fullSchema = codec;
        liteSchema = new LiteMapSchema();
    }
}
