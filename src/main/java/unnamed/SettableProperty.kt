/*
 * A reflected one-receiver property that can also be written; its setter object is built lazily
 * and writes go through it.
 */
package unnamed

class SettableProperty<T, V> :
    Property1Impl<T, V>, MutableProperty1<T, V> {

    constructor(container: DeclarationContainer, name: String, signature: String, receiver: Any?) : super(container, name, signature, receiver)
    constructor(container: DeclarationContainer, descriptor: MutableScreenModel) : super(container, descriptor)

    @Suppress("LeakingThis")
    val setterLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { Setter(this) }

    override val setter: MutableProperty1.Setter<T, V> get() = setterLazy.value

    override fun assign(thisRef: T, value: V) {
        setterLazy.value.call(thisRef, value)
    }

    class Setter<T, V>(override val property: SettableProperty<T, V>) :
        MutableProperty1.Setter<T, V>, PropertyImpl.Setter<V>()
    {
        override fun invoke(thisRef: T, value: V) {
            property.assign(thisRef, value)
        }
    }
}
