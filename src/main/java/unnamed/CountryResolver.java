/*
 * Holds a Handler and its worker HandlerThread. The handler turns a latitude and longitude pair
 * into a country code with Geocoder off the main thread. It then posts a PushCacheTask with that
 * code to the main looper.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public final class CountryResolver {

    public CountryResolver.GeocodeHandler handler;

    public HandlerThread workerThread;

    public static final class GeocodeHandler extends Handler {

        public static final int WHAT_GEOCODE;

        /**
         * Held weakly so a queued message does not keep the resolver alive; once the resolver is
         * collected, handleMessage does nothing.
         */
        public final WeakReference hostRef;

        static {
            WHAT_GEOCODE = 0;
        }

        public GeocodeHandler(Looper looper, CountryResolver host) {
            super(looper);
            this.hostRef = new WeakReference(host);
        }

        @Override
        public final void handleMessage(Message message) {
            CountryResolver host = (CountryResolver) this.hostRef.get();
            if (host == null) {
                return;
            }

            // message.obj must be a double array holding latitude at index 0 and longitude at
            // index 1.
            double[] coordinates = (double[]) message.obj;
            double latitude = coordinates[0];
            double longitude = coordinates[1];
            Geocoder geocoder = new Geocoder(AppServices.getAppContext(), Locale.getDefault());
            String countryCode = null;

            try {
                // Only one result is requested; an IOException is swallowed and leaves countryCode
                // null.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    countryCode = addresses.get(0).getCountryCode();
                }
            } catch (IOException exception) {
            }

            // A null or empty code posts nothing.
            if (TextUtils.isEmpty(countryCode)) {
                return;
            }

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable task = new PushCacheTask(countryCode, 1);
            mainHandler.post(task);
        }
    }
}
