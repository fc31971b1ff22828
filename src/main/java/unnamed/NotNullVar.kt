package unnamed

import kotlin.reflect.KProperty

/**
 * Property delegate that returns the non-null [value] once it has been set.
 * If trying to read the value before it was initialized, an IllegalStateException is thrown.
 */
internal class NotNullVar<T : Any>() {
    @JvmField
    var value: T? = null

    /**
     * Null means unset, so assigning null again makes later reads throw.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")


    override fun toString(): String = "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
