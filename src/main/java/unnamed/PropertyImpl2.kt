/*
 * Implements a property reference read with two receivers, where every read goes through a single
 * getter object. The getter is built lazily in publication mode, so concurrent first reads may
 * each build one, but only the first result is kept. getGetterImpl, getGetter and invoke all
 * return or use that same instance.
 */
package unnamed

open class PropertyImpl2<D, E, V> : PropertyBase<V>, PropertyDelegate<D, E, V> {

    constructor(container: DeclarationContainer, name: String, signature: String) : super(container, name, signature, ReferenceBase.NoReceiver.INSTANCE)

    constructor(container: DeclarationContainer, descriptor: PropertyDescriptor) : super(container, descriptor)

    /**
     * Public JVM field so that PropertyGetterImpl can reach the same lazily built getter.
     */
    @JvmField
    val getterLazy: Lazy<PropertyGetterImpl<D, E, V>> = lazy(LazyThreadSafetyMode.PUBLICATION) { PropertyGetterImpl(this) }

    init {
        // The delegate is set up lazily here; the result is not kept
        lazy(LazyThreadSafetyMode.PUBLICATION) { computeDelegate() }
    }

    public final override fun getGetterImpl(): PropertyBase.Getter<V> { return getterLazy.value }

    public final override fun getGetter(): PropertyDelegate.Getter<D, E, V> { return getterLazy.value }

    /**
     * Sends both receivers to the shared getter's call.
     */
    final override operator fun invoke(thisRef1: D, thisRef2: E): V { return getterLazy.value.call(thisRef1, thisRef2) }

    class PropertyGetterImpl<D, E, V>(override val property: PropertyImpl2<D, E, out V>) : PropertyBase.Getter<V>(), PropertyDelegate.Getter<D, E, V> {
        /**
         * Reads through the owning property's getterLazy, so it uses the same instance that the
         * property returns.
         */
        override fun invoke(thisRef1: D, thisRef2: E): V {
            return property.getterLazy.value.call(thisRef1, thisRef2)
        }
    }
}
