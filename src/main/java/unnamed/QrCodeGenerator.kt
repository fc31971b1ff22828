package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.concurrent.Callable

/**
 * Draws the QR code of [content] as a [size] pixel square bitmap: [margin] quiet-zone modules, the
 * modules in [color] on white, each drawn at [moduleScale] of its cell, and [logo] (when given) in
 * the middle, inside a white area [logoPadding] pixels wider than [logoSize]. [errorCorrection] is
 * the share of the code that may be covered (0.25 picks level Q), which is what leaves room for the
 * logo.
 */
class QrCodeGenerator(
    private val content: String,
    private val size: Int,
    private val margin: Int,
    private val errorCorrection: Double,
    private val color: Int,
    private val logo: Drawable?,
    private val logoSize: LogoSize?,
    private val logoPadding: Float,
    private val moduleScale: Double,
) : Callable<Bitmap> {

    /** The size of the logo drawn in the middle of the code, in pixels. */
    data class LogoSize(val width: Int, val height: Int)

    override fun call(): Bitmap {
        val level = when {
            errorCorrection >= 0.30 -> ErrorCorrectionLevel.H
            errorCorrection >= 0.25 -> ErrorCorrectionLevel.Q
            errorCorrection >= 0.15 -> ErrorCorrectionLevel.M
            else -> ErrorCorrectionLevel.L
        }
        val hints = mapOf(EncodeHintType.MARGIN to margin, EncodeHintType.ERROR_CORRECTION to level)
        // A size of 1 gives the matrix at one pixel a module, so the cells can be scaled to [size].
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 1, 1, hints)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = this@QrCodeGenerator.color }
        val cell = size.toFloat() / matrix.width
        val inset = (cell * (1 - moduleScale) / 2).toFloat()
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix.get(x, y)) {
                    canvas.drawRect(x * cell + inset, y * cell + inset, (x + 1) * cell - inset, (y + 1) * cell - inset, paint)
                }
            }
        }
        if (logo != null && logoSize != null) {
            val left = (size - logoSize.width) / 2f
            val top = (size - logoSize.height) / 2f
            paint.color = Color.WHITE
            canvas.drawRect(
                RectF(left - logoPadding, top - logoPadding, left + logoSize.width + logoPadding, top + logoSize.height + logoPadding),
                paint
            )
            logo.setBounds(left.toInt(), top.toInt(), left.toInt() + logoSize.width, top.toInt() + logoSize.height)
            logo.draw(canvas)
        }
        return bitmap
    }
}
