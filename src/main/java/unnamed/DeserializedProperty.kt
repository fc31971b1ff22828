/*
 * Reflective property whose Getter is built lazily on first access; PUBLICATION mode lets racing
 * threads each build one, but only the first stored value is kept.
 */
package unnamed

class DeserializedProperty<V : Any?> : DeserializedPropertyBase<V>, Accessor<V> {

    val lazyGetter = lazy(LazyThreadSafetyMode.PUBLICATION) { Getter(this) }

    /**
     * Both constructors defer to the base class, one by name, signature and optional bound
     * receiver, the other by an existing descriptor.
     */
    constructor(
        container: PropertyContainer,
        name: String,
        signature: String,
        boundReceiver: Any?
    ) : super(container, name, signature, boundReceiver)

    constructor(container: PropertyContainer, descriptor: MutableScreenModel) : super(
        container,
        descriptor
    )

    override val getter get() = lazyGetter.value as Getter<V>

    class Getter<R>(val property: DeserializedProperty<R>) : PropertyImplGetter<R>(),
        Accessor.Getter {
        override fun implProperty() = property
        override fun invoke(receiver: R) {
            with(property) {
                lazyGetter.value.call(receiver)
            }
        }

        override fun reflectedProperty() = property
    }
}
