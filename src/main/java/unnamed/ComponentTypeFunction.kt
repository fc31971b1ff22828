/*
 * Wraps Class.getComponentType as a function value: array classes yield their element class,
 * others null.
 */
package unnamed

object ComponentTypeFunction :
    lr3(1, Class::class.java, "getComponentType", "getComponentType()Ljava/lang/Class;", 0),
    Function1<Class<*>, Class<*>?> {

    @JvmField
    val componentTypeGetter: (Class<*>) -> Class<*>? = ComponentTypeFunction

    override fun invoke(type: Class<*>): Class<*>? = type.componentType
}
