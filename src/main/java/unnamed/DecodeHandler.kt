/*
 * Runs a barcode scan loop from the main thread. Construction starts a decode thread and starts
 * the camera preview if a camera is open and not yet previewing. It then waits until the decode
 * thread is ready and asks for a preview frame to go to that thread's handler. Results come back
 * as messages. A success launches the result handling in mainScope, and a failure requests another
 * frame, so decoding repeats until something is found.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.opera.app.sports.R
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.EnumSet

internal class DecodeHandler(
    val cameraManager: CameraManager,
    val mainScope: CoroutineScope,
    val consumer: suspend (ScanResult) -> Unit
) : Handler(Looper.getMainLooper()) {

    val decodeThread: DecodeThread

    init {
        val decodeFormats = EnumSet.noneOf<BarcodeFormat>(BarcodeFormat::class.java).also {
            it.addAll(FormatSets.PRIMARY)
            it.addAll(FormatSets.SECONDARY)
        }
        decodeThread = DecodeThread(cameraManager, DispatchListener(this, 8), decodeFormats).apply { start() }
        // The previewing check and set happen under the cameraManager lock, so two callers cannot
        // both start the preview.
        synchronized(cameraManager) {
            val cameraHolder = cameraManager.openCamera
            if (cameraHolder != null && !cameraManager.previewing) {
                cameraHolder.camera2.startPreview()
                cameraManager.previewing = true
                val modes = AutoFocusManager.FOCUS_MODES
                cameraManager.autoFocus = AutoFocusManager(cameraManager.settings.autoFocus, cameraHolder.camera2)
            }
        }
        try {
            // The latch must open before decodeThread.handler is used. An interrupt is swallowed
            // and the frame request still goes ahead.
            decodeThread.latch.await()
        } catch (e: InterruptedException) {
        }
        cameraManager.requestPreviewFrame(decodeThread.handler)
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            R.id.decode_succeeded -> {
                mainScope.launch(block = DecodeResultHandler(this, message.obj, null))
            }
            R.id.decode_failed -> {
                try {
                    decodeThread.latch.await()
                } catch (e: InterruptedException) {
                }
                cameraManager.requestPreviewFrame(decodeThread.handler)
            }
            else -> DebugAssert
        }
    }
}
