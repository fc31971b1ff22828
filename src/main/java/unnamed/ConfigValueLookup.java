/*
 * Answers zzo lookups from a two-level map: the key given at construction picks an inner map from
 * store.configValues, and the queried key picks the value inside it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.measurement.zzo;

import java.util.Map;

public final class ConfigValueLookup implements zzo {

    @NonNull
    public final String key;
    @NonNull
    public final MeasurementConfigStore store;

    public ConfigValueLookup(
            @NonNull MeasurementConfigStore store,
            @NonNull String key
    ) {
        this.key = key;
        this.store = store;
    }

    @Override
    public final String zza(String key) {
        // A missing outer entry and a missing inner key both yield null.
        Map<String, String> entry = (Map<String, String>) store.configValues.getOrDefault(this.key, null);
        return entry != null && entry.containsKey(key) ? entry.get(key) : null;
    }
}
