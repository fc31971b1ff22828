/*
 * Presents a type parameter as an out-variance, denotable projection whose type is created from
 * that parameter on first access.
 */
package unnamed

import kotlin.LazyThreadSafetyMode.PUBLICATION

class DefaultTypeProjection(
    private val typeParameter: ClassifierTypeDesc,
) : AbstractTypeProjection() {

    /**
     * PUBLICATION mode lets concurrent first readers each run createType, but only the first
     * published result is kept.
     */
    private val lazyType = lazy(PUBLICATION) { typeParameter.createType() }
    override val type: ChatItem get() = lazyType.value

    override fun refine(kotlinTypeRefiner: SupertypeResolver) = this

    override val projectionKind get() = Variance.OUT_VARIANCE
    override val isDenotable get() = true
}
