package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R
import com.opera.hype.qr.reading.QrScanEntryPoint

/**
 * Opens the QR scanner; the entry point is read back by QrScanFragmentArgs under "entryPoint".
 */
data class QrScannerDirections(val entryPoint: QrScanEntryPoint) : NavDirections {
    override val actionId: Int get() = R.id.hypeAction_to_qrScan

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("entryPoint", entryPoint) }
}
