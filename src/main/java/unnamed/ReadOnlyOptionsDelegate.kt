package unnamed

import kotlin.reflect.KProperty

/**
 * Property delegate that refuses changes once the owning options are read-only.
 */
internal class ReadOnlyOptionsDelegate(
    initialValue: Any?,
    private val owner: RendererOptionsParameterInternal,
) : CheckedProperty<Any?>(initialValue) {
    /**
     * Runs before each assignment. Once the owner is read-only it throws IllegalStateException,
     * and the value is left unchanged.
     */
    override fun beforeChange(property: KProperty<*>) {
        if (owner.readOnly) {
            error("Cannot modify readonly DescriptorRendererOptions")
        }
    }
}
