/*
 * Exposes the system animator duration scale as a cold Flow. Collecting registers the content
 * observer on the given URI, then reads the global setting and emits it once for each element
 * received from the channel, using 1 when the setting is absent.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AnimationScaleCollector(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val observer: AnimationScaleObserver,
    private val channel: ReceiveChannel<Unit>,
    private val context: Context
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Emit the current animator duration scale each time the observer signals a change
            for (value in channel) {
                val scale = Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f
                )
                collector.emit(scale)
            }
        } finally {
            // A finally block also runs on cancellation, so the observer is unregistered whenever
            // collection stops.
            resolver.unregisterContentObserver(observer)
        }
    }
}
