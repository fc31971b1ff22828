/*
 * Resolves the device's rough position to a country code and caches it both in memory and in
 * shared preferences. run() reloads the saved result under a lock, then resolves the network
 * provider's last known location with the time check skipped. resolveCountry first asks
 * isCacheUsable whether the cached result still fits; otherwise it geocodes, replaces
 * cachedLocation and writes it back as JSON under one preference key. getRoundedLocation offers a
 * coarsened copy of the same last known location.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationResolver implements Runnable {

	/**
	 * Five minutes, that is 300000 ms; a cached result without a country is reused only while
	 * younger than this, near the new point, and when the time check is not skipped.
	 */
	public static final long CACHE_DURATION = TimeUnit.MINUTES.toMillis(5L);

	/**
	 * Shared instance built from the application context when the class loads.
	 */
	@NonNull
	public static final LocationResolver INSTANCE = new LocationResolver(AppServices.getAppContext());

	@NonNull
	public final  Object lock;
	/**
	 * Starts as EMPTY and is replaced by run() and by each fresh lookup in resolveCountry;
	 * volatile so other threads see the newest reference.
	 */
	@NonNull
	public volatile LocationResult cachedLocation;
	@NonNull
	public final SharedPreferences prefs;

	@NonNull
	public final Context context;
	@NonNull
	public final LocationManager locationManager;
	@NonNull
	public final NetworkStateMonitor connectivity;

	public LocationResolver(@NonNull Context context) {
		this.lock = new Object();
		this.cachedLocation = LocationResult.EMPTY;
		this.context = context;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.connectivity = AppServices.getNetworkStateMonitor();
		this.prefs = AppServices.getSharedPreferences(11);
	}

	/**
	 * Decides whether the cached result can stand for newLocation. Example: a cached point 3 km
	 * away with no country, 2 minutes old, gives true unless skipTimeCheck is set, which forces a
	 * fresh lookup. A cached country is accepted within 10 km, and at any distance when
	 * skipTimeCheck is false.
	 */
	public static boolean isCacheUsable(@NonNull LocationResult oldResult,
										 @NonNull Location newLocation, boolean skipTimeCheck) {
		String country = oldResult.countryCode;

		// A new location within ~10 km of the cached one may reuse the cached result.
		float[] resultStorage = LocationResult.results;
		double latA = oldResult.latitude;
		double lngA = oldResult.longitude;
		double latB = newLocation.getLatitude();
		double lngB = newLocation.getLongitude();

		if (oldResult != LocationResult.EMPTY) {
			// distanceBetween writes the distance in metres into element 0 of the shared results
			// array.
			Location.distanceBetween(latA, lngA, latB, lngB, resultStorage);
			float distanceMeters = Math.abs(resultStorage[0]);
			if (distanceMeters < 10 * 1_000) {
				// A cached result with a known country is always reused.
				if(!TextUtils.isEmpty(country)) {
					return true;
				}

				// Age is measured from the cached result's own timestamp, not from the new
				// location's fix time.
				long currentLocationAge = System.currentTimeMillis() - oldResult.timestamp;
				if(!skipTimeCheck) {
					if(currentLocationAge < CACHE_DURATION) {
						return true;
					}
				}
			}
		}

		// Outside the 10 km radius a result with a country still counts when the time check is not
		// skipped, for example a cached country 50 km away.
		if(!TextUtils.isEmpty(country) && !skipTimeCheck) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the network provider's last fix, or null when neither fine nor coarse permission is
	 * granted, when a permission check or the lookup throws, or when no fix exists.
	 */
	public final Location getLastKnownLocation() {
		boolean hasFinePermission = false;
		try {
			if (ContextCompat.checkSelfPermission(AppServices.getAppContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
				hasFinePermission = true;
			}
		} catch (RuntimeException ignore) {
		}

		// Coarse permission is checked only when fine permission was not confirmed; a throwing
		// fine check also falls through to here.
		if (!hasFinePermission) {
			try {
				if (ContextCompat.checkSelfPermission(AppServices.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
					return null;
				}
			} catch (RuntimeException ignore) {
				return null;
			}
		}

		try {
			return this.locationManager.getLastKnownLocation("network");
		} catch (SecurityException | NullPointerException ignore) {
			return null;
		}
	}

	// We are rounding latitude and longitude to reduce accuracy of data
	public final Location getRoundedLocation() {
		Location lastKnownLocation = getLastKnownLocation();
		if(lastKnownLocation == null) {
			return null;
		}
		// The copy keeps the provider, time and other fields of the fix; only the coordinates
		// change below.
		Location locationData = new Location(lastKnownLocation);
		// Flooring to one decimal moves values toward negative infinity: 52.237 becomes 52.2 and
		// -0.127 becomes -0.2, a grid of 0.1 degree.
		locationData.setLatitude(Math.floor(lastKnownLocation.getLatitude() * 10) / 10);
		locationData.setLongitude(Math.floor(lastKnownLocation.getLongitude() * 10) / 10);
		return locationData;
	}

	/**
	 * Returns the cached result when isCacheUsable accepts it, otherwise geocodes the point.
	 * Returns null, leaving the cache untouched, when no geocoder exists, the active network is a
	 * VPN, or no network is connected or connecting.
	 */
	public final LocationResult resolveCountry(@NonNull Location location, boolean skipTimeCheck) {
		if(isCacheUsable(cachedLocation, location, skipTimeCheck)) {
			return cachedLocation;
		}

		if(!Geocoder.isPresent()) {
			// Service not available.
			return null;
		}

		NetworkStateMonitor.NetworkState state = connectivity.getState();
		if(state.isVpn) {
			return null;
		}

		NetworkInfo networkInfo = state.networkInfo;
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			return null;
		}

		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		long timestamp = System.currentTimeMillis();

		LocationResult newLocationResult;
		String countryCode;
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());

		// Only the first address is used; an empty code, no addresses or an IOException all yield
		// a result with a null country that still carries the point and time.
		try {
			List<Address> addresses = GeocoderHelper.getAddresses(geocoder, latitude, longitude);
			if(addresses != null && !addresses.isEmpty()) {
				countryCode = addresses.get(0).getCountryCode();

				if(TextUtils.isEmpty(countryCode)) {
					newLocationResult = new LocationResult(latitude, longitude, null, timestamp);
				} else {
					newLocationResult = new LocationResult(latitude, longitude, countryCode, timestamp);
				}
			} else {
				newLocationResult = new LocationResult(latitude, longitude, null, timestamp);
			}
		} catch (IOException ignore) {
			newLocationResult = new LocationResult(latitude, longitude, null, timestamp);
		}

		// Updating memory and disc cache
		cachedLocation = newLocationResult;

		LocationResult result = cachedLocation;
		String resultStr = null;
		SharedPreferences.Editor edit = prefs.edit();
		String country = result.countryCode;

		// Serialised as JSON with keys la, lo and ts, plus c only when a country is known; this is
		// the string run() later parses.
		if (result != LocationResult.EMPTY) {
			JSONObject dat = new JSONObject();
			try {
				dat.put("la", result.latitude);
				dat.put("lo", result.longitude);
				if (!TextUtils.isEmpty(country)) {
					dat.put("c", country);
				}
				dat.put("ts", result.timestamp);
				resultStr = dat.toString();
			} catch (JSONException ignore) {
			}
		}
		// If building the JSON fails resultStr stays null, and putString with null removes the
		// saved entry; apply writes asynchronously.
		edit.putString("sysutil.location", resultStr)
				.apply();

		return cachedLocation;
	}

	@Override
	public final void run() {
		// Fetched before taking the lock, so the permission checks and provider call do not hold
		// it.
		Location location = getLastKnownLocation();

		synchronized (lock) {
			// Restore the saved location before resolving the current one.
			String savedLastLocation = prefs.getString("sysutil.location", "");
			LocationResult recoveredResult = LocationResult.EMPTY;
			if(!TextUtils.isEmpty(savedLastLocation)) {
				try {
					recoveredResult = new LocationResult(new JSONObject(savedLastLocation));
				} catch (JSONException ignore) {
				}
			}

			// The restored result, or EMPTY when nothing or unparseable text is saved, replaces
			// the in-memory cache on every run.
			cachedLocation = recoveredResult;

			if(location != null) {
				// With skipTimeCheck true, the restored result is reused only when it has a
				// country and lies within 10 km; otherwise a fresh lookup runs.
				resolveCountry(location, true);
			}
		}
	}
}
