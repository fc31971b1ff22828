/*
 * Turns a Constraints state flow into a flow of MeasuredSize. Each collector subscribes upstream
 * through a wrapper that drops constraints with zero width or height and maps the rest to width
 * and height specs.
 */
package unnamed

internal class ConstraintsSizeFlow(private val upstream: MutableStateFlow<Constraints>) : Flow3<MeasuredSize> {
    override suspend fun collect(collector: FlowCollector<MeasuredSize>) {
        upstream.collect(SizeFilterCollector(collector))
    }

    private class SizeFilterCollector(private val collector: FlowCollector<MeasuredSize>) : FlowCollector<Constraints> {
        override suspend fun emit(value: Constraints) {
            var measuredSize: MeasuredSize? = null
            if (value.width != 0 && value.height != 0) {
                // A fixed dimension becomes an exact spec of its value, and a free one becomes
                // unbounded, so a fixed width of 100 with a free height gives ExactSpec(100) and
                // UnboundedSpec.
                val defaultSpec = if (value.hasFixedWidth) LayoutSpec.ExactSpec(value.width) else LayoutSpec.UnboundedSpec
                val createSpec = if (value.hasFixedHeight) LayoutSpec.ExactSpec(value.height) else LayoutSpec.UnboundedSpec
                measuredSize = MeasuredSize(defaultSpec, createSpec)
            }
            if (measuredSize != null) {
                collector.emit(measuredSize)
            }
        }
    }
}
