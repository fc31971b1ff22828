package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The provider list of one placement, as the ad server's {@code fetch?pid=} answers it
 * ({@code AdsProviderResponse}: {ret, msg, dat: AdsProviderData}), with the time it was fetched.
 */
public final class AdLoadCallbacks {
    /** How long a fetched provider list may serve loads. */
    public static final long MAX_AGE_MILLIS = TimeUnit.HOURS.toMillis(1L);
    /** Read by callers to make sure the class is loaded. */
    public static final int state = 0;

    /** The deliveries of the placement, in the server's order. */
    @NonNull
    public final List<ItemState> origin;
    /** Whether the deliveries load together ("concurrent") instead of one after the other. */
    public final boolean placement;
    @NonNull
    public final String pid;
    public final AdLocation location;
    public final String accessId;
    /** 0 when the server disables caching of this list. */
    public final long ttl;
    /** Fetch time on the {@link SystemClock#elapsedRealtime()} clock. */
    public final long loadedAt;

    public AdLoadCallbacks(@NonNull List<ItemState> origin, boolean placement, @NonNull String pid, AdLocation location,
            String accessId, long ttl, long loadedAt) {
        this.origin = origin;
        this.placement = placement;
        this.pid = pid;
        this.location = location;
        this.accessId = accessId;
        this.ttl = ttl;
        this.loadedAt = loadedAt;
    }

    /** One delivery of the list: an SDK source and its placement key. */
    public static final class ItemState {
        @NonNull
        public final String key;
        @NonNull
        public final String title;
        public final boolean hasExtra;
        @NonNull
        public final AdPlacement placement;
        @NonNull
        public final Delivery config;
        public boolean consumed;
        public boolean completed;
        /** The pid of the placement whose provider list holds this entry. */
        public String pid;

        public ItemState(@NonNull String key, @NonNull String title, boolean hasExtra, @NonNull AdPlacement placement,
                @NonNull Delivery config) {
            this.key = key;
            this.title = title;
            this.hasExtra = hasExtra;
            this.placement = placement;
            this.config = config;
        }
    }

    /** The fields of one {@code deliveries} entry (AdsProviderDataItem). */
    public static final class Delivery {
        @NonNull
        public final String id;
        @NonNull
        public final String type;
        public final double rank;
        public final int weight;
        @NonNull
        public final String sdkPlcKey;
        public final String format;
        public final String bidUnitId;
        public final String bidFormatId;
        public boolean active = true;

        public Delivery(@NonNull String id, @NonNull String type, double rank, int weight, @NonNull String sdkPlcKey,
                String format, String bidUnitId, String bidFormatId) {
            this.id = id;
            this.type = type;
            this.rank = rank;
            this.weight = weight;
            this.sdkPlcKey = sdkPlcKey;
            this.format = format;
            this.bidUnitId = bidUnitId;
            this.bidFormatId = bidFormatId;
        }
    }

    /** Builds the list from a fresh {@code fetch} answer for a placement. */
    public static AdLoadCallbacks create(String json, @NonNull AdConfig.Placement placement, Object provider, long timestamp) {
        return parse(json, placement.pid, placement.location, timestamp);
    }

    /**
     * Parses a stored or fresh {@code fetch} answer; null unless ret is "ok" and dat is present.
     * timestamp is the wall-clock fetch time, turned into the elapsed-realtime clock by its age.
     */
    public static AdLoadCallbacks parse(String json, @NonNull String pid, AdLocation location, long timestamp) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (!"ok".equals(object.optString("ret")) || object.optJSONObject("dat") == null) {
                return null;
            }
            JSONObject data = object.getJSONObject("dat");
            List<ItemState> items = new ArrayList<>();
            JSONArray deliveries = data.optJSONArray("deliveries");
            if (deliveries != null) {
                for (int i = 0; i < deliveries.length(); i++) {
                    JSONObject item = deliveries.getJSONObject(i);
                    AdPlacement sdk;
                    try {
                        sdk = AdPlacement.fromCode(item.getString("sdkSource"));
                    } catch (IllegalArgumentException e) {
                        // a delivery of an SDK the app has no provider for is skipped
                        continue;
                    }
                    Delivery delivery = new Delivery(item.getString("id"), item.getString("type"),
                            item.isNull("rank") ? 25.0 : item.optDouble("rank", 25.0),
                            item.isNull("weight") ? 0 : item.optInt("weight", 0), item.getString("sdkPlcKey"),
                            optString(item, "format"), optString(item, "bidUnitId"), optString(item, "bidFormatId"));
                    ItemState state = new ItemState(delivery.id, delivery.type, delivery.bidUnitId != null, sdk, delivery);
                    state.pid = pid;
                    items.add(state);
                }
            }
            long age = Math.max(0L, System.currentTimeMillis() - timestamp);
            long loadedAt = SystemClock.elapsedRealtime() - age;
            long ttl = data.optBoolean("disableCache", false) ? 0L : MAX_AGE_MILLIS;
            return new AdLoadCallbacks(Collections.unmodifiableList(items), data.optBoolean("concurrent", false), pid,
                    location, optString(data, "accessID"), ttl, loadedAt);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String optString(JSONObject object, String name) {
        return object.isNull(name) ? null : object.optString(name, null);
    }
}
