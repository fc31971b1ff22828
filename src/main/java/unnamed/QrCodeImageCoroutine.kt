/*
 * Builds a QR code bitmap on the default dispatcher and then shows it in the binding's image view.
 * The hype icon is placed at the centre when it can be loaded.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import com.opera.app.sports.R
import kotlinx.coroutines.withContext

internal suspend fun QrDialogFragment.setupQrCodeImage(binding: QrBinding, content: String?, dimensionPx: Int) {
    // The bitmap work runs off the caller's dispatcher. Only the result is handed back for
    // setImageBitmap.
    val qrImage = withContext(dispatchers.default()) {
        val color = ResourcesCompat.getColor(resources, R.color.hype_green_neon, null)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.hype_icon, null)
        val logoSize: QrCodeGenerator.LogoSize?
        val logoPadding: Float
        if (drawable != null) {
            // The logo is a square that is a quarter of the code's side. For example, a
            // dimensionPx of 400 gives a 100×100 logo with 15f of padding.
            val logoDimension = dimensionPx * 0.25
            val logoDimensionPx = logoDimension.toInt()
            logoSize = QrCodeGenerator.LogoSize(logoDimensionPx, logoDimensionPx)
            logoPadding = (0.15 * logoDimension).toFloat()
        } else {
            logoSize = null
            logoPadding = 0f
        }
        // This throws IllegalArgumentException when content is null or dimensionPx is 4 or less,
        // before any generation is attempted.
        require(content != null && dimensionPx > 0 && 4 < dimensionPx && (drawable == null || logoSize != null))
        QrCodeGenerator(
            content,
            dimensionPx,
            4,
            0.25,
            color,
            drawable,
            logoSize,
            logoPadding,
            1.0
        ).call()
    }

    binding.qrImage.setImageBitmap(qrImage)
}
