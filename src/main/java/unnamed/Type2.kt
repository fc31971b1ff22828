/*
 * Models types as a sealed hierarchy of array, object and primitive cases; array types nest by
 * holding their element type, and toString on every case defers to TypeDescriptors.describe.
 */
package unnamed

sealed class Type2 {
    
    class ArrayType(val elementType: Type2) : Type2()
    
    class ObjectType(val internalName: String) : Type2()
    
    class PrimitiveType(val primitiveKind: PrimitiveKind) : Type2()
    
    final override fun toString(): String = TypeDescriptors.describe(this)
    
    /**
     * One shared PrimitiveType per listed primitive kind, created when the companion object is
     * first used.
     */
    companion object {
        val BOOLEAN_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.BOOLEAN)
        val CHAR_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.CHAR)
        val BYTE_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.BYTE)
        val SHORT_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.SHORT)
        val INT_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.INT)
        val FLOAT_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.FLOAT)
        val LONG_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.LONG)
        val DOUBLE_TYPE: PrimitiveType = PrimitiveType(PrimitiveKind.DOUBLE)
    }
}
