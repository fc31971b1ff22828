package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A resolved location: where it was, the country found there (null when none) and when. Saved by
 * LocationResolver as JSON with keys la, lo, ts and, when known, c.
 */
public final class LocationResult {
    /** No location yet. */
    @NonNull
    public static final LocationResult EMPTY = new LocationResult(0.0, 0.0, null, 0L);

    /** Scratch array for Location.distanceBetween. */
    @NonNull
    public static final float[] results = new float[1];

    public final double latitude;
    public final double longitude;
    public final String countryCode;
    public final long timestamp;

    public LocationResult(double latitude, double longitude, String countryCode, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
        this.timestamp = timestamp;
    }

    public LocationResult(@NonNull JSONObject json) throws JSONException {
        this(json.getDouble("la"), json.getDouble("lo"), json.optString("c", null), json.getLong("ts"));
    }
}
