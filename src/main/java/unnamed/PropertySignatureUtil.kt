/*
 * Builds a JVM property signature from a message's property-signature extension. If field is set,
 * it wraps the field signature read by JvmSignatureReader; this takes precedence over synthetic.
 * If synthetic is set, it joins the resolved name and descriptor of the synthetic method.
 * Otherwise, or when the extension or needed part is absent, it returns null. The defaults variant
 * passes requireFieldFlag as true.
 */
package unnamed

public object PropertySignatureUtil {

    public fun createPropertySignatureWithDefaults(
        proto: ProtoMessage,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        field: Boolean = false,
        synthetic: Boolean = false,
    ): JvmPropertySignature? {
        return createPropertySignature(proto, nameResolver, typeTable, field, synthetic, true)
    }

    public fun createPropertySignature(proto: ProtoMessage, nameResolver: NameResolver, typeTable: TypeTable, field: Boolean, synthetic: Boolean, requireFieldFlag: Boolean): JvmPropertySignature? {
        val signature = proto.getExtensionOrNull(JvmProtoBuf.propertySignature) ?: return null
        if (field) {
            return JvmPropertySignature.fromFieldSignature(JvmSignatureReader.getFieldSignature(proto, nameResolver, typeTable, requireFieldFlag) ?: return null)
        }
        return if (synthetic && signature.hasSyntheticMethod()) {
            signature.syntheticMethod.run {
                JvmPropertySignature(nameResolver.getString(name) + nameResolver.getString(desc))
            }
        } else null
    }
}
