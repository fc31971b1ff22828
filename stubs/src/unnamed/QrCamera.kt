// Stand-in for the zxing Android camera and decode classes the QR scanner was built on (CameraManager,
// CameraSettings, the camera configuration, AutoFocusManager and the decode format sets of
// zxing's Android client / zxing-android-embedded; not served for this build). It drives the platform's
// android.hardware.Camera: opens it, picks a preview size, delivers one preview frame at a time to a handler.
package unnamed

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.opera.app.sports.R
import java.io.IOException
import java.util.EnumSet

/** Which camera to open (-1: the first back-facing one) and whether to keep it focusing. */
class CameraSettings {
    var requestedCameraId: Int = -1
    var autoFocus: Boolean = true

    fun copy() = CameraSettings().also {
        it.requestedCameraId = requestedCameraId
        it.autoFocus = autoFocus
    }
}

/** An opened camera. */
class OpenCamera(val camera2: Camera) {
    companion object {
        /** Opens [cameraId] (-1: the first back-facing camera, else camera 0); null when it can't be opened. */
        fun open(cameraId: Int): OpenCamera? {
            val count = Camera.getNumberOfCameras()
            if (count == 0) return null
            val id = if (cameraId >= 0) cameraId else (0 until count).firstOrNull { index ->
                Camera.CameraInfo().also { Camera.getCameraInfo(index, it) }.facing == Camera.CameraInfo.CAMERA_FACING_BACK
            } ?: 0
            return try {
                Camera.open(id)?.let { OpenCamera(it) }
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}

/** Chooses and applies the preview size: the supported one closest in area to 1280x720. */
class CameraConfiguration(private val context: Context) {
    var previewSize: Point? = null
        private set

    /** The preview size as the view lays out its texture. */
    val previewBounds: Point? get() = previewSize

    fun configure(camera: Camera) {
        val parameters = camera.parameters
        val best = parameters.supportedPreviewSizes
            ?.minByOrNull { Math.abs(it.width * it.height - 1280 * 720) }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height)
            camera.parameters = parameters
        }
        val size = camera.parameters.previewSize
        previewSize = size?.let { Point(it.width, it.height) }
    }
}

/** Keeps an auto-focus camera focusing, one focus run every two seconds, until stopped. */
class AutoFocusManager(useAutoFocus: Boolean, private val camera: Camera) {
    private val handler = Handler(Looper.getMainLooper())
    private val enabled = useAutoFocus && camera.parameters.focusMode in FOCUS_MODES
    private var stopped = false

    private val focus = object : Runnable {
        override fun run() {
            if (stopped) return
            try {
                camera.autoFocus { _, _ -> if (!stopped) handler.postDelayed(this, INTERVAL_MS) }
            } catch (e: RuntimeException) {
                handler.postDelayed(this, INTERVAL_MS)
            }
        }
    }

    init {
        if (enabled) focus.run()
    }

    fun stop() {
        stopped = true
        handler.removeCallbacks(focus)
        if (enabled) {
            try {
                camera.cancelAutoFocus()
            } catch (e: RuntimeException) {
            }
        }
    }

    companion object {
        val FOCUS_MODES: Collection<String> = listOf(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO)
        private const val INTERVAL_MS = 2000L
    }
}

/** The camera the scanner previews from and takes frames of. */
open class CameraManager(context: Context, settings: CameraSettings) {
    val settings: CameraSettings = settings.copy()
    val configManager = CameraConfiguration(context)
    var camera: OpenCamera? = null
    val openCamera: OpenCamera? get() = camera
    var framingRect: Rect? = null
    var previewing = false
    var autoFocus: AutoFocusManager? = null

    /** Opens the camera when needed and shows its preview on [surfaceTexture] (the preview starts later). */
    @Synchronized
    @Throws(IOException::class)
    fun startPreview(surfaceTexture: SurfaceTexture?) {
        val open = camera ?: OpenCamera.open(settings.requestedCameraId)?.also { camera = it }
            ?: throw IOException("Camera.open() failed to return object from driver")
        configManager.configure(open.camera2)
        open.camera2.setPreviewTexture(surfaceTexture)
    }

    @Synchronized
    fun stopPreview() {
        autoFocus?.stop()
        autoFocus = null
        if (previewing) {
            camera?.camera2?.stopPreview()
            previewing = false
        }
    }

    @Synchronized
    fun closeDriver() {
        camera?.camera2?.release()
        camera = null
        framingRect = null
    }

    /** Sends the next preview frame to [handler] as R.id.decode (arg1 width, arg2 height, obj the NV21 bytes). */
    @Synchronized
    fun requestPreviewFrame(handler: Handler) {
        val open = camera ?: return
        val size = configManager.previewSize ?: return
        if (!previewing) return
        open.camera2.setOneShotPreviewCallback { data, _ ->
            handler.obtainMessage(R.id.decode, size.x, size.y, data).sendToTarget()
        }
    }

    /** The area of a preview frame that is decoded, computed once for each preview size. */
    @Synchronized
    fun framingRectInPreview(): Rect? {
        val size = configManager.previewSize ?: return null
        return framingRect ?: computeFramingRect(size, size).also { framingRect = it }
    }

    /** The centred square of 5/8 of the shorter side. */
    open fun computeFramingRect(cameraResolution: Point, screenResolution: Point): Rect {
        val edge = Math.min(cameraResolution.x, cameraResolution.y) * 5 / 8
        val left = (cameraResolution.x - edge) / 2
        val top = (cameraResolution.y - edge) / 2
        return Rect(left, top, left + edge, top + edge)
    }
}

/** The barcode formats the scanner looks for. */
object FormatSets {
    val PRIMARY: Set<BarcodeFormat> = EnumSet.of(BarcodeFormat.QR_CODE)
    val SECONDARY: Set<BarcodeFormat> = EnumSet.of(BarcodeFormat.DATA_MATRIX)
}
