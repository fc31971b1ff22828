package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Where the device's advertising id is kept ("real_advertising_id"), for the requests that send
 * it (device id, session logs).
 */
public final class AdvertisingIdStore {
    @NonNull
    public static final SharedPreferences prefs =
            AppServices.getAppContext().getSharedPreferences("advertising_id", Context.MODE_PRIVATE);

    private AdvertisingIdStore() {
    }
}
