package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/** Geocoder lookups. */
public final class GeocoderHelper {
    private GeocoderHelper() {
    }

    /** The address found at the point (at most one), or null. */
    @SuppressWarnings("deprecation")
    public static List<Address> getAddresses(Geocoder geocoder, double latitude, double longitude) throws IOException {
        return geocoder.getFromLocation(latitude, longitude, 1);
    }
}
