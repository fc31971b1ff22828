/*
 * Static helpers that map background type codes to name suffixes or validate them, perform small
 * arithmetic, and build strings. Unknown codes throw NullPointerException rather than falling back
 * to a default.
 */
package unnamed

import com.google.android.gms.internal.atv_ads_framework.zzcv
import kotlin.jvm.internal.Intrinsics

object ViewUtils3 {

    @JvmStatic
    fun getSuffix(backgroundType: Int): String {
        // Codes 1 to 6 each map to exactly one suffix; for example, 3 gives "_astfd".
        return when (backgroundType) {
            1 -> {
                "_as"
            }
            2 -> {
                "_astui"
            }
            3 -> {
                "_astfd"
            }
            4 -> {
                "_asti"
            }
            5 -> {
                "_fs"
            }
            6 -> {
                "_bs"
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    @JvmStatic
    fun validateBackgroundType(backgroundType: Int): Int {
        // Accepts only 1 and 2 and returns them unchanged.
        return when (backgroundType) {
            1 -> 1
            2 -> 2
            else -> {
                throw NullPointerException()
            }
        }
    }

    @JvmStatic
    fun scaleAndOffset(x1: Float, x0: Float, y0: Float, y1: Float): Float {
        // Example: x1 = 5, x0 = 2, y0 = 3 and y1 = 1 give (5 - 2) * 3 + 1 = 10.
        return (x1 - x0) * y0 + y1
    }

    @JvmStatic
    fun addEncodedSize(i: Int, width: Int, maxBackgroundHeight: Int): Int {
        // Sums the value of zzcv.zzx(i) with width and maxBackgroundHeight.
        return zzcv.zzx(i) + width + maxBackgroundHeight
    }

    @JvmStatic
    fun buildString(capacity: Int, value: String?, message: String): String {
        // A null value is appended as the text "null", so the result is never null.
        val result = StringBuilder(capacity).append(value).toString()
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result
    }

    @JvmStatic
    fun requireNonZero(value: Int, message: String?) {
        // Only zero throws; any other value, including a negative one, passes.
        if (value == 0) {
            throw NullPointerException(message)
        }
    }
}
