/*
 * Shows the camera preview in a TextureView under a scanning overlay and decodes frames only while
 * the view is both resumed and its surface is ready. pause, resume and the surface callbacks set
 * those two flags. maybeInitCamera starts the preview only when both hold and no camera is open;
 * it then re-lays out the texture and creates the decode handler. Each decoded result goes to the
 * listener, whose answer decides between requesting another preview frame and stopping the camera.
 * Camera setup failures are reported to the listener rather than thrown.
 */
package com.opera.hype.qr.reading

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Message
import android.util.AttributeSet
import android.view.TextureView
import android.view.ViewGroup
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import kotlin.math.min
import unnamed.AppComponentHolder
import unnamed.CameraManager
import unnamed.CameraSettings
import unnamed.DebugAssert
import unnamed.DecodeHandler
import unnamed.Logger
import unnamed.QrScannerCameraManager
import unnamed.QrScannerOverlay
import unnamed.ScanResult

internal class QrScannerView(context: Context, set: AttributeSet?) : ViewGroup(context, set, 0), TextureView.SurfaceTextureListener {

    @Inject
    lateinit var mainScope: CoroutineScope

    val textureView = TextureView(context)
    private val viewfinder: QrScannerOverlay
    val cameraManager: CameraManager
    private var decodeHandler: DecodeHandler? = null
    private var surfaceReady = false
    private var resumed = false

    var listener: ScanListener? = null

    init {
        AppComponentHolder.component().injectQrScannerView(this)

        addView(textureView)
        viewfinder = QrScannerOverlay(context, this)
        addView(viewfinder)

        val cameraSettings = CameraSettings().apply {
        }
        cameraManager = QrScannerCameraManager(context, this, cameraSettings)
    }

    // Scales the preview up to cover the layout bounds, keeping its aspect ratio, and centers it
    internal fun computeTextureRect(): Rect {
        val previewFrame = cameraManager.configManager.previewBounds
        val previewSize  = previewFrame?.let { Point(it) }

        // With no preview bounds known, the texture fills the layout exactly.
        var width = layoutBounds.width()
        var height = layoutBounds.height()

        previewSize?.let {
            var setWidth = it.x
            var setHeight = it.y

            // Example: layout 1080x2000 and preview 720x1280 give ratios 1.5 and 1.5625. The else
            // branch makes the texture 1125x2000, and left = (1080-1125)/2 = -22, so the sides are
            // cropped.
            val wRatio = width.toFloat() / setWidth
            val hRatio = height.toFloat() / setHeight

            // When the preview is at least as large as the layout in both dimensions, it keeps its
            // own size and is only centred.
            if (wRatio > 1f || hRatio > 1f) {
                if (wRatio > hRatio) {
                    setHeight = (setHeight * wRatio).toInt()
                    setWidth = width
                } else {
                    setWidth = (setWidth * hRatio).toInt()
                    setHeight = height
                }
            }

            width = setWidth
            height = setHeight
        }

        val left = (layoutBounds.width() - width) / 2
        val top = (layoutBounds.height() - height) / 2

        return Rect(left, top, left + width, top + height)
    }

    fun pause() {
        DebugAssert.assertMainThread()
        resumed = false
        stopCamera()
    }

    fun resume() {
        DebugAssert.assertMainThread()
        resumed = true

        maybeInitCamera()
    }

    private fun stopCamera() {
        decodeHandler?.run {
            cameraManager.stopPreview()
            // Tells the decode thread to quit and drops pending result messages, so no outcome is
            // handled after the handler is cleared.
            Message.obtain(decodeThread.handler, R.id.quit).sendToTarget()
            removeMessages(R.id.decode_succeeded)
            removeMessages(R.id.decode_failed)

            decodeHandler = null

            viewfinder.scanning = false
        }

        // The driver is closed whether or not a decode handler existed.
        cameraManager.closeDriver()
    }

    private fun ensureHandler() {
        if (decodeHandler == null) {
            DebugAssert.assertMainThread()

            decodeHandler = DecodeHandler(cameraManager, mainScope) {
                Logger.tag("QrScannerView").d("Scan result: $it")

                // With no listener the result counts as false, and the camera stops after the
                // first scan.
                val shouldResume = listener?.onScanResult(it) == true

                // The handler is re-read after the suspending listener call, because stopCamera
                // (for example from pause) may have cleared it meanwhile.
                val handler = decodeHandler
                if (shouldResume && handler != null) {
                    handler.run {
                        cameraManager.requestPreviewFrame(decodeThread.handler)
                    }
                } else {
                    stopCamera()
                }
            }

            viewfinder.scanning = true
        }
    }

    private fun maybeInitCamera() {
        if (!resumed || !surfaceReady) return
        DebugAssert.assertMainThread()
        // Returning early while a camera is open stops repeated calls from starting a second
        // preview.
        synchronized(cameraManager) {
            if (cameraManager.camera != null) return
        }

        mainScope.launch {
            try {
                DebugAssert.assertMainThread()

                // The texture is laid out again after the preview starts, because
                // computeTextureRect reads the preview bounds from the camera configuration.
                cameraManager.startPreview(textureView.surfaceTexture)

                val bounds = computeTextureRect()

                textureView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom)

                ensureHandler()
            } catch (e: IOException) {
                DebugAssert.assertMainThread()
                listener?.onCameraError()
            } catch (e: RuntimeException) {
                DebugAssert.assertMainThread()
                listener?.onCameraError()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        textureView.surfaceTextureListener = this
    }

    override fun onDetachedFromWindow() {
        textureView.surfaceTextureListener = null

        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        viewfinder.layout(0, 0, r - l, b - t)

        // layoutBounds lives in the companion object, so every instance writes the same rectangle
        // that computeTextureRect reads.
        layoutBounds.apply { set(l, t, r, b) }
        val previewBounds = computeTextureRect()

        DebugAssert.assertMainThread()

        textureView.layout(
            previewBounds.left,
            previewBounds.top,
            previewBounds.right,
            previewBounds.bottom
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val shortEdge = min(w, h)
        // Example: 1080x1920 gives short edge 1080 and a region edge of 1080/8*5 = 675, since the
        // division truncates first. The square's top-left is then (202, 622).
        val regionEdge = shortEdge / 8 * 5

        val left = (w - regionEdge) / 2
        val top = (h - regionEdge) / 2

        framingRect.set(left, top, left + regionEdge, top + regionEdge)

        DebugAssert.assertMainThread()

        synchronized(cameraManager) {
            // Resetting to null drops the manager's framing rect from before the size change.
            cameraManager.framingRect = null
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        DebugAssert.assertMainThread()
        surfaceReady = true
        maybeInitCamera()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        DebugAssert.assertMainThread()

        val hasCamera = synchronized(cameraManager) {
            cameraManager.camera != null
        }

        // With a camera already open, only a missing decode handler is recreated; otherwise this
        // acts like the surface becoming available.
        if (hasCamera) {
            ensureHandler()

            return
        }

        maybeInitCamera()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        DebugAssert.assertMainThread()
        surfaceReady = false
        stopCamera()

        // Returning true lets the TextureView release the SurfaceTexture after this call.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    companion object {
        /**
         * Internal and shared across instances; onSizeChanged sets it to the centred square scan
         * region.
         */
        internal val framingRect = Rect()
        private val layoutBounds = Rect()
    }

    interface ScanListener {
        // Returns true to keep scanning for further results
        suspend fun onScanResult(result: ScanResult): Boolean

        fun onCameraError()

    }
}
