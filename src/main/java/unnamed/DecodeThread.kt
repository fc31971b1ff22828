/*
 * Runs a worker thread with its own looper that turns camera preview frames into text. A caller
 * waits on the latch, then posts frames to the handler. Each frame is cropped to the framing
 * rectangle, binarized and read by one shared MultiFormatReader. Every frame gets exactly one
 * reply message.
 */
package unnamed

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.ResultPointCallback
import com.google.zxing.common.HybridBinarizer
import com.opera.app.sports.R
import java.util.EnumMap
import java.util.concurrent.CountDownLatch

/**
 * Decodes preview frames off the main thread. [handler] exists once [latch] is released; frames come as
 * R.id.decode, R.id.quit ends the thread. Results go to the handler behind [resultListener] (its source) as
 * R.id.decode_succeeded (obj: ScanResult) or R.id.decode_failed.
 */
class DecodeThread(
    private val cameraManager: CameraManager,
    private val resultListener: DispatchListener,
    formats: Set<BarcodeFormat>,
) : Thread("DecodeThread") {
    /**
     * Counted down in run() only after handler is assigned, so waiting on it first keeps callers
     * from reading the lateinit before it is set.
     */
    val latch = CountDownLatch(1)
    lateinit var handler: Handler
        private set

    private val reader = MultiFormatReader().apply {
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        // Decoding is limited to the requested formats. A listener that also implements
        // ResultPointCallback is additionally told the points found while decoding.
        hints[DecodeHintType.POSSIBLE_FORMATS] = formats
        (resultListener as Any as? ResultPointCallback)?.let { hints[DecodeHintType.NEED_RESULT_POINT_CALLBACK] = it }
        setHints(hints)
    }

    override fun run() {
        // The Handler below binds to this thread's looper, so prepare must come before it.
        Looper.prepare()
        handler = object : Handler(Looper.myLooper()!!) {
            override fun handleMessage(message: Message) {
                when (message.what) {
                    R.id.decode -> decode(message.obj as ByteArray, message.arg1, message.arg2)
                    // Quitting ends Looper.loop(), so run() returns and the thread finishes;
                    // frames still queued are dropped.
                    R.id.quit -> Looper.myLooper()?.quit()
                }
            }
        }
        latch.countDown()
        Looper.loop()
    }

    private fun decode(data: ByteArray, width: Int, height: Int) {
        val results = resultListener.source as Handler
        // With no framing rectangle the whole frame is scanned, e.g. a 640x480 frame uses Rect(0,
        // 0, 640, 480).
        val rect = cameraManager.framingRectInPreview() ?: Rect(0, 0, width, height)
        val text = try {
            // A crop that does not fit inside the frame makes this throw IllegalArgumentException,
            // which is treated like a failed decode.
            val source = PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false)
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        } finally {
            // Resetting in finally keeps this frame's reader state from carrying over to the next
            // frame.
            reader.reset()
        }
        if (text != null) {
            Message.obtain(results, R.id.decode_succeeded, ScanResult(text)).sendToTarget()
        } else {
            Message.obtain(results, R.id.decode_failed).sendToTarget()
        }
    }
}
