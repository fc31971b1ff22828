package unnamed

// The transform is handed on as a value, so it is captured instead of inlined.
public fun <T1, T2, R> combineTransform(
        flow1: kotlinx.coroutines.flow.Flow<T1>,
        flow2: kotlinx.coroutines.flow.Flow<T2>,
        transform: suspend kotlinx.coroutines.flow.FlowCollector<R>.(T1, T2) -> kotlin.Unit
   ): kotlinx.coroutines.flow.Flow<R> = kotlinx.coroutines.flow.combineTransform(flow1, flow2, transform)
