/*
 * Wraps a reflected class as a Java class reference and converts it into a type wrapper chosen by
 * kind.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class ReflectJavaClass(name: Name?, klass: Class<*>) : ReflectJavaBase(name), JavaClassReference {
    val javaClass: Class<*> = klass

    override fun toJavaType(): ReflectJavaType {
        val type: Type = javaClass
        // For example, int gives a primitive type, String[] gives an array type, and String falls
        // through to a classifier type.
        return if (type is Class<*> && type.isPrimitive) {
            ReflectJavaPrimitiveType(type)
        } else if (type is GenericArrayType || (type is Class<*> && type.isArray)) {
            ReflectJavaArrayType(type)
        } else {
            if (type is WildcardType) ReflectJavaWildcardType(type)
            else ReflectJavaClassifierType(type)
        }
    }
}
