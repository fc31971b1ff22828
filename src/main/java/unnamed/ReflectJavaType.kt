/*
 * Base for reflection-backed Java types whose equality, hash and string form all come from the
 * wrapped java.lang.reflect.Type.
 */
package unnamed

import java.lang.reflect.Type

abstract class ReflectJavaType : JavaElement {
    abstract val reflectType: Type

    /**
     * Returns the first annotation whose repository fqName matches, or null.
     */
    override fun findAnnotation(fqName: FqName) = annotations.firstOrNull { it.repository.fqName == fqName }

    final override fun equals(other: Any?): Boolean {
        return other is ReflectJavaType && reflectType == other.reflectType
    }

    final override fun hashCode(): Int = reflectType.hashCode()
    final override fun toString(): String = "${javaClass.name}: $reflectType"
}
