/*
 * Re-emits every PageSnapshot from the upstream flow as a GenerationalViewportHint carrying the
 * generation number fixed at construction. Nothing runs until collect is called. Each collect
 * subscribes upstream through a new GenerationalHintsCollector, so downstream sees the snapshots
 * in upstream order.
 */
package unnamed

class GenerationalHintsFlow(
    upstream: HintFlow,
    @JvmField val generation: Int,
) : Flow3<GenerationalViewportHint> {
    @JvmField
    val upstream: Flow3<PageSnapshot> = upstream

    override suspend fun collect(collector: FlowCollector<GenerationalViewportHint>) {
        upstream.collect(
            GenerationalHintsCollector(
                collector = collector,
                generation = generation,
            )
        )
    }

    class GenerationalHintsCollector(
        @JvmField val collector: FlowCollector<GenerationalViewportHint>,
        @JvmField val generation: Int
    ) : FlowCollector<PageSnapshot> {
        override suspend fun emit(value: PageSnapshot) {
            collector.emit(
                GenerationalViewportHint(
                    generationId = generation,
                    hint = value,
                )
            )
        }
    }
}
