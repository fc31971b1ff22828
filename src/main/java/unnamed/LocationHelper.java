/*
 * Holds a context and a location manager alongside a mutable location state, made of the last
 * update time and a fix flag. The static instance field lets one helper be shared.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

public final class LocationHelper {

	public static LocationHelper instance;

	public final LocationState state = new LocationState();

	public final Context context;
	public final LocationManager locationManager;

	public LocationHelper(@NonNull Context context, @NonNull LocationManager locationManager) {
		this.context = context;
		this.locationManager = locationManager;
	}

	public static final class LocationState {

		public long lastUpdate;
		public boolean hasFix;
	}
}
