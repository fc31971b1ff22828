package unnamed

import androidx.navigation.NavDirections
import com.opera.hype.qr.reading.QrScanEntryPoint

/** Where the share screen navigates to. */
object ShareFragmentDirections {
    /** Opens the QR scanner, entered from [entryPoint]. */
    @JvmStatic
    fun actionHypeToQrScanner(entryPoint: QrScanEntryPoint): NavDirections = QrScannerDirections(entryPoint)
}
