/*
 * Base for wrappers whose equality, hash and string form all follow value alone; subclasses supply
 * resolve.
 */
package unnamed

abstract class ValueHolder<T>(public open val value: T) {

    final override fun equals(other: Any?): Boolean {
        // Holders of different subclasses compare equal whenever their values are equal.
        if (this !== other &&
            (other !is ValueHolder<*> || value != other.value)) {
            return false
        }

        return true
    }

    /**
     * A null value hashes to 0.
     */
    final override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = value.toString()

    abstract fun resolve(typeDescriptor: TypeDescriptor): KotlinType

}
