/*
 * Produces the channel flow into a channel within the given scope, then emits every value received
 * from it to the collector.
 */
package unnamed

class ChannelFlowCollectLambda(
        private val flow: FlowCollector2<Any?>,
        private val channelFlow: ChannelFlow<Any?>) {
    suspend fun invoke(scope: MainScope) {
        val channel = channelFlow.produceIn(scope)
        FlowChannels.emitAll(flow, channel, true)
    }
}
