/*
 * Wraps a Java Class as a KClass3; equality, hashing and toString depend only on that Class, and
 * moduleName is not stored.
 */
package unnamed

class KClassWithoutReflection(
    @JvmField val jClass: Class<*>,
    moduleName: String
) : KClass3 {

    override fun equals(other: Any?) =
        other is KClassWithoutReflection &&
                jClass == other.jClass

    override fun hashCode() = jClass.hashCode()

    override fun getJClass(): Class<*> = jClass

    override fun toString() = "${jClass} (Kotlin reflection is not available)"
}
