/*
 * Tries once, at class load, to create the full protobuf schema reflectively, leaving fullSchema
 * null on any failure, and then creates the lite schema.
 */
package unnamed;

public final class ProtobufSchemaHolder {
    public static final RequestFactory fullSchema;
    public static final LiteInstanceSchema liteSchema;

    static {
        RequestFactory schema = null;
        try {
            schema = (RequestFactory) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // the full protobuf runtime is optional
        }

        fullSchema = schema;
        liteSchema = new LiteInstanceSchema();
    }
}
