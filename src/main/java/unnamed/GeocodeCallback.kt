package unnamed

import android.location.Address
import android.location.Geocoder
import java.util.concurrent.CountDownLatch

class GeocodeCallback : Geocoder.GeocodeListener {
    var addresses: List<Address>? = null
    var errorMessage: String? = null
    /**
     * A count of one means whichever callback fires first releases a waiting thread.
     */
    val latch = CountDownLatch(1)

    override fun onGeocode(addresses: MutableList<Address>) {
        this.addresses = addresses
        latch.countDown()
    }

    override fun onError(errorMessage: String?) {
        this.errorMessage = errorMessage
        latch.countDown()
    }
}
