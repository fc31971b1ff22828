package unnamed

/** JVM type descriptors of classes, as in method signatures. */
object TypeDescriptors {
    /** For example `J` for long, `[I` for int[], `Ljava/lang/String;` for String. */
    @JvmStatic
    fun of(type: Class<*>): String = when {
        type.isArray -> "[" + of(type.componentType!!)
        type == java.lang.Long.TYPE -> "J"
        type == java.lang.Integer.TYPE -> "I"
        type == java.lang.Boolean.TYPE -> "Z"
        type == java.lang.Byte.TYPE -> "B"
        type == java.lang.Character.TYPE -> "C"
        type == java.lang.Short.TYPE -> "S"
        type == java.lang.Float.TYPE -> "F"
        type == java.lang.Double.TYPE -> "D"
        type == java.lang.Void.TYPE -> "V"
        else -> "L" + type.name.replace('.', '/') + ";"
    }
}
