/*
 * A bottom sheet whose view is built in code: a title above an image of the QR code for a link.
 * show first asks the generator for an invite link and, on null, shows a toast instead of the
 * sheet. Otherwise it stores the link as a string under ARG_LINK, and onCreateView reads it back
 * and draws it with encode.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.opera.app.sports.R

/** A bottom sheet with the QR code of the account's invite link, for another phone to scan. */
class QrCodeSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val link = requireArguments().getString(ARG_LINK).orEmpty()
        // The code is two thirds of the screen width. For example, a 1080 px wide screen gives a
        // 720 px square and padding of 720 / 12 = 60 px on each side.
        val size = context.resources.displayMetrics.widthPixels * 2 / 3
        val padding = size / 12
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.hype_my_qr_code) })
            // The bitmap is built while the view is created, on the main thread, and the image
            // view gets the same size in both dimensions.
            addView(ImageView(context).apply { setImageBitmap(encode(link, size)) }, size, size)
        }
    }

    companion object {
        private const val ARG_LINK = "link"

        /** Makes the invite link and shows it as a QR code; without a link it says so instead. */
        suspend fun show(context: Context, fragmentManager: FragmentManager, linkGenerator: InviteLinkGenerator) {
            val link = linkGenerator.createInviteLink(null)
            if (link == null) {
                Toast.makeText(context, R.string.hype_something_went_wrong, Toast.LENGTH_SHORT).show()
                return
            }
            QrCodeSheet()
                .apply { arguments = Bundle().apply { putString(ARG_LINK, link.toString()) } }
                .show(fragmentManager, "qr-code")
        }

        /** The QR code of [text], black on white, [size] pixels square. */
        fun encode(text: String, size: Int): Bitmap {
            // Requesting size by size makes ZXing scale the modules to fill that square, with a
            // one-module quiet zone.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
            // The pixels are filled row by row: index i maps to x = i % width and y = i / width.
            // With width 720, i = 1441 is x 1, y 2.
            val pixels = IntArray(matrix.width * matrix.height) { i ->
                if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
            }
            // The bitmap takes the matrix's own dimensions.
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }
    }
}
