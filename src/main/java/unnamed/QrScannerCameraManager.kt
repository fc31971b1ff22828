/*
 * Computes the camera framing rectangle for QR scanning by mapping the scanner view's region of
 * interest from texture size into preview pixels, centred in the preview.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import com.opera.hype.qr.reading.QrScannerView
import kotlin.math.max
import kotlin.math.min

internal class QrScannerCameraManager(
    context: Context,
    val scannerView: QrScannerView,
    jn: CameraSettings
) : CameraManager(context, jn) {

    @Synchronized
    override fun computeFramingRect(cameraResolution: Point, screenResolution: Point): Rect {
        // previewSize must already be set when this is called, because a null value makes the !!
        // throw.
        val previewResolution = configManager.previewSize?.let(::Point)!!
        val roiRect = QrScannerView.framingRect
        val roiWidth = roiRect.width()
        val roiHeight = roiRect.height().coerceAtLeast(240)
        val textureRect = scannerView.computeTextureRect()
        // Both sides are raised to at least 240, scaled and clamped to the preview. For example,
        // with a 200x100 region, a 1280x720 preview and a 640x360 texture, the result is 480x480
        // at left 400, top 120.
        val rectWidth = (max(240, roiWidth) * previewResolution.x) / textureRect.width()
        val rectHeight = (roiHeight * previewResolution.y) / textureRect.height()
        val width = min(previewResolution.x, rectWidth)
        val height = min(previewResolution.y, rectHeight)
        val left = (previewResolution.x - width) / 2
        val top = (previewResolution.y - height) / 2
        return Rect(
            left,
            top,
            left + width,
            top + height
        )
    }
}
