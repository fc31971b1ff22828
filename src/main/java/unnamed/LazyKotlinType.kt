package unnamed

/**
 * A [KotlinTypeBase] whose [KotlinType] is computed lazily by [computation] through [storageManager].
 */
class LazyKotlinType(
    private val storageManager: StorageManager,
    private val computation: () -> KotlinType,
) : KotlinTypeBase() {
    /**
     * The computation runs only when the lazy value is first read, not here.
     */
    private val delegate: LazyValue<KotlinType> = storageManager.createLazyValue(computation)

    override fun getDelegate(): KotlinType = delegate()

    override val isComputed: Boolean
        get() = delegate.isComputed()

    /**
     * The refined type is also built lazily on the same storageManager.
     */
    override fun refine(kotlinTypeRefiner: SupertypeResolver): KotlinType =
        LazyKotlinType(
            storageManager,
            ResultSupplier3(kotlinTypeRefiner, this),
        )
}
