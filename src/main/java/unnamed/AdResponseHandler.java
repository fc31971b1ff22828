/*
 * Bundles several unrelated callbacks in one class. Each interface method casts the three
 * constructor objects owner, payload and extra to the types it needs, so an instance works only
 * through the method that matches what it was built with, and any other call fails with a
 * ClassCastException. accept wires a rendered ad view, and apply stores a logged event in SQLite.
 * handleAdResponse parses and filters an ad server reply and hands a LoadResult on, onComplete
 * posts a deferred task to the main thread, and then saves a messaging token and reports a change.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AdResponseHandler implements Registry.Callback, SuccessContinuation, ValueConsumer, Filter, ViewUtils.Callback {
    /**
     * Their real types depend on which method will be called; the fields are only read through the
     * casts at the top of each method.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public AdResponseHandler(Object owner, Object payload, Object extra) {
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void accept(Object value) {
        AdRenderer renderer = (AdRenderer) this.owner;
        List views = (List) this.payload;
        AdResponse.Style style = (AdResponse.Style) this.extra;
        View view = (View) value;
        int version = AdRenderer.version;
        views.add(view);
        // Custom click handling needs both the global switch in AdSettings and click mode 2; in
        // every other case the view is only marked clickable, so it takes touch events without a
        // listener being set here.
        if (AdSettings.customClickEnabled && style.clickMode == 2) {
            view.setOnClickListener(new AdClickListener(renderer, 0));
        } else {
            view.setClickable(true);
        }
    }

    @Override
    public final Object apply(Object value) {
        Registry registry = (Registry) this.owner;
        LoggedEvent event = (LoggedEvent) this.payload;
        TransportTarget target = (TransportTarget) this.extra;
        SQLiteDatabase database = (SQLiteDatabase) value;
        // The database size is page_size times page_count, e.g. 4096-byte pages times 2500 pages
        // gives 10,240,000 bytes; both values come from registry.getDatabase(), not from the
        // database argument.
        long pageCount = registry.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long size = registry.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        StoreConfig config = registry.config;
        Long result;
        // At or above the configured limit nothing is written: one dropped event is recorded with
        // CACHE_FULL and -1 is returned in place of a row id.
        if (size >= config.getMaxStorageBytes()) {
            registry.recordDroppedEvent(1L, DroppedLogEvent.Reason.CACHE_FULL, event.getTransportName());
            result = -1L;
        } else {
            // Reuses the transport_contexts row for this target if one exists; otherwise it
            // inserts one with next_request_ms 0 and the priority mapped to its integer value, and
            // uses the new row id.
            Long existingId = Registry.findContextId(database, target);
            long contextId;
            if (existingId != null) {
                contextId = existingId;
            } else {
                ContentValues values = new ContentValues();
                values.put("backend_name", target.getBackendName());
                values.put("priority", Integer.valueOf(PriorityCodes.toValue(target.getPriority())));
                values.put("next_request_ms", Integer.valueOf(0));
                if (target.getExtras() != null) {
                    // Extras are raw bytes, so they are stored as Base64 text with the default
                    // flags.
                    values.put("extras", Base64.encodeToString(target.getExtras(), 0));
                }
                contextId = database.insert("transport_contexts", null, values);
            }
            int maxBlobSize = config.getMaxBlobSize();
            byte[] bytes = event.getPayload().bytes;
            int length = bytes.length;
            int sequence = 1;
            boolean inline;
            // A payload of up to maxBlobSize bytes goes into the events row itself; a longer one
            // leaves payload empty and inline false, so readers must gather it from
            // event_payloads.
            if (length <= maxBlobSize) {
                inline = true;
            } else {
                inline = false;
            }
            ContentValues values = new ContentValues();
            values.put("context_id", Long.valueOf(contextId));
            values.put("transport_name", event.getTransportName());
            values.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
            values.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
            values.put("payload_encoding", event.getPayload().encoding.name);
            values.put("code", event.getCode());
            values.put("num_attempts", Integer.valueOf(0));
            values.put("inline", Boolean.valueOf(inline));
            values.put("payload", inline ? bytes : new byte[0]);
            values.put("product_id", event.getProductId());
            values.put("pseudonymous_id", event.getPseudonymousId());
            values.put("experiment_ids_clear_blob", event.getExperimentIdsClear());
            values.put("experiment_ids_encrypted_blob", event.getExperimentIdsEncrypted());
            // The event row is inserted first because both the chunk rows and the metadata rows
            // reference its id.
            long eventId = database.insert("events", null, values);
            if (!inline) {
                // Payloads too large for one row are stored as numbered chunks.
                int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                for (; sequence <= chunkCount; sequence++) {
                    // Chunk n covers bytes (n-1)*max up to n*max, clipped to the end: 2500 bytes
                    // with a max of 1000 gives ceil(2.5) = 3 chunks of 1000, 1000 and 500 bytes,
                    // numbered from 1.
                    byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.length));
                    ContentValues chunkValues = new ContentValues();
                    chunkValues.put("event_id", Long.valueOf(eventId));
                    chunkValues.put("sequence_num", Integer.valueOf(sequence));
                    chunkValues.put("bytes", chunk);
                    database.insert("event_payloads", null, chunkValues);
                }
            }
            // Each metadata entry becomes one event_metadata row linked by the event id, with key
            // and value cast to String.
            for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                ContentValues metadataValues = new ContentValues();
                metadataValues.put("event_id", Long.valueOf(eventId));
                metadataValues.put("name", (String) entry.getKey());
                metadataValues.put("value", (String) entry.getValue());
                database.insert("event_metadata", null, metadataValues);
            }
            result = eventId;
        }
        return result;
    }

    @Override
    public final void handleAdResponse(Object response) {
        AdLoader.LoadTask task = (AdLoader.LoadTask) this.owner;
        AdRequest request = (AdRequest) this.payload;
        Filter callback = (Filter) this.extra;
        String json = (String) response;
        AdLoader loader = task.this$0;
        // Parsing uses the request as well as the JSON; a null result is later reported as
        // UNKNOWN.
        AdResponse adResponse = ResponseParser.parse(json, request);
        if (adResponse != null) {
            AdResponse.Config config = adResponse.config;
            // Server config updates the process-wide AdSettings before any ad is checked, even
            // when the same response carries an error code.
            if (config != null) {
                // Limits below 1 leave the current values in place, whereas customClickEnabled is
                // always copied as sent.
                int primaryLimit = config.primaryLimit;
                if (primaryLimit >= 1) {
                    AdSettings.primaryLimit = primaryLimit;
                }
                int secondaryLimit = config.secondaryLimit;
                if (secondaryLimit >= 1) {
                    AdSettings.secondaryLimit = secondaryLimit;
                }
                AdSettings.customClickEnabled = config.customClickEnabled;
                String reportUrl = config.reportUrl;
                // The report URL is replaced only when it is non-empty, a network URL, matched by
                // UrlMatcher against the host list in AdUtils, and different from the current one.
                if (!TextUtils.isEmpty(reportUrl) && URLUtil.isNetworkUrl(reportUrl) && UrlMatcher.matches(reportUrl, AdUtils.trustedHosts)
                        && !TextUtils.equals(AdSettings.reportUrl, reportUrl)) {
                    AdSettings.reportUrl = reportUrl;
                }
            }
        }
        AdErrorCode noSuitableAd = AdErrorCode.NO_SUITABLE_AD;
        AdLoader.Listener listener = loader.listener;
        AdErrorCode error;
        // The error is chosen in order: no parsed response gives UNKNOWN, a non-zero errorCode is
        // mapped by AdErrorCode.fromCode, and an empty or fully filtered ad list gives
        // NO_SUITABLE_AD; null means some ads remain.
        if (adResponse == null) {
            error = AdErrorCode.UNKNOWN;
        } else {
            int errorCode = adResponse.errorCode;
            if (errorCode != 0) {
                error = AdErrorCode.fromCode(errorCode);
            } else {
                List ads = adResponse.ads;
                if (ads != null && !ads.isEmpty()) {
                    // Rejections are collected first and removed after the loop, so the ad list is
                    // not changed while it is being iterated.
                    ArrayList rejected = new ArrayList<>();
                    for (AdResponse.Ad ad : (List<AdResponse.Ad>) ads) {
                        // An ad without creatives skips every check and falls through to the
                        // rejection at the end of the loop body.
                        if (!ad.creatives.isEmpty()) {
                            // Ads for apps that are already installed are dropped and reported as discarded.
                            boolean discarded = false;
                            for (AdResponse.Creative creative : (List<AdResponse.Creative>) ad.creatives) {
                                // Only creatives naming an installed package count. For each one,
                                // DISCARD URLs are fired from the first DISCARD tracker that has a
                                // URL list, and the ad is marked discarded even if no such tracker
                                // exists.
                                if (TextUtils.isEmpty(creative.packageName) || !AdUtils.isAppInstalled(loader.context, creative.packageName)) {
                                    continue;
                                }
                                for (AdResponse.Tracker tracker : (List<AdResponse.Tracker>) creative.trackers) {
                                    AdEvent event = tracker.event;
                                    AdEvent discard = AdEvent.DISCARD;
                                    if (event != discard) {
                                        continue;
                                    }
                                    List urls = tracker.urls;
                                    if (urls == null) {
                                        continue;
                                    }
                                    for (String url : (List<String>) urls) {
                                        EventTracker.track(discard, url);
                                    }
                                    break;
                                }
                                discarded = true;
                            }
                            if (discarded) {
                                rejected.add(ad);
                            }
                            // The listener can also veto an ad, so the same ad can be added to
                            // rejected more than once in one pass.
                            if (listener != null && !listener.shouldKeep(ad)) {
                                rejected.add(ad);
                            }
                            // An ad whose expiresAt is at or before now is flagged expired. Any ad
                            // flagged expired, now or earlier, is rejected, and every other ad
                            // moves on to the next one.
                            if (AdUtils.now() >= ad.expiresAt) {
                                ad.expired = true;
                            }
                            if (!ad.expired) {
                                continue;
                            }
                        }
                        rejected.add(ad);
                    }
                    for (AdResponse.Ad ad : (ArrayList<AdResponse.Ad>) rejected) {
                        ads.remove(ad);
                        Objects.toString(ad);
                    }
                    if (!ads.isEmpty()) {
                        error = null;
                    } else {
                        error = noSuitableAd;
                    }
                } else {
                    error = noSuitableAd;
                }
            }
        }
        if (error == null) {
            AdResponse.Config config = adResponse.config;
            List ads = adResponse.ads;
            if (config != null && ads != null) {
                for (AdResponse.Ad ad : (List<AdResponse.Ad>) ads) {
                    // Cacheable ads take the TTL from the response config; the others keep their
                    // own value.
                    if (ad.isCacheable()) {
                        ad.cacheTtl = config.cacheTtl;
                    }
                }
            }
            AdResponse.Ad selected;
            // A request naming a specific ad id takes the first remaining ad directly, bypassing
            // the material checks, the cache and the listener.
            if (!TextUtils.isEmpty(request.adId)) {
                selected = (AdResponse.Ad) ads.get(0);
            } else {
                AdCache cache = loader.cache;
                ArrayList cached = new ArrayList<>();
                for (AdResponse.Ad candidate : (List<AdResponse.Ad>) ads) {
                    if (candidate.creatives.isEmpty()) {
                        continue;
                    }
                    AdResponse.Material material = candidate.mainCreative().material;
                    // The switch map turns the material type's ordinal into a case number. Inside
                    // the labelled block, continue drops the candidate and break check accepts it,
                    // while a plain break leaves the switch and drops the candidate only when the
                    // chosen field is empty.
                    int typeCase = AdResponse$1.$SwitchMap$unnamed$MaterialType[material.type.ordinal()];
                    String imageUrl = material.imageUrl;
                    // Skip ads whose material lacks the fields its type needs.
                    check: {
                        String required;
                        boolean empty;
                        // Case 1 needs an image URL or HTML; cases 2 to 5 an image URL; case 6 an
                        // icon URL, headline and body; cases 7 and 8 a video URL; cases 9 to 11 a
                        // template id and data; case 12 a VAST tag; cases 13 and 14 a native
                        // asset; case 15 a logo and a cover (each as URL or data), a title and a
                        // description. Any other case is accepted.
                        switch (typeCase) {
                            case 1:
                                if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(material.html)) {
                                    continue;
                                }
                                break check;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                empty = TextUtils.isEmpty(imageUrl);
                                break;
                            case 6:
                                if (!TextUtils.isEmpty(material.iconUrl) && !TextUtils.isEmpty(material.headline) && !TextUtils.isEmpty(material.body)) {
                                    break check;
                                }
                                continue;
                            case 7:
                            case 8:
                                required = material.videoUrl;
                                empty = TextUtils.isEmpty(required);
                                break;
                            case 9:
                            case 10:
                            case 11:
                                if (!TextUtils.isEmpty(material.templateId) && !TextUtils.isEmpty(material.templateData)) {
                                    break check;
                                }
                                continue;
                            case 12:
                                required = material.vastTag;
                                empty = TextUtils.isEmpty(required);
                                break;
                            case 13:
                            case 14:
                                if (material.nativeAsset != null) {
                                    break check;
                                }
                                continue;
                            case 15:
                                if (TextUtils.isEmpty(material.logoUrl) && TextUtils.isEmpty(material.logoData)
                                        || TextUtils.isEmpty(material.coverUrl) && TextUtils.isEmpty(material.coverData) || TextUtils.isEmpty(material.title)
                                        || TextUtils.isEmpty(material.description)) {
                                    continue;
                                }
                                break check;
                            default:
                                break check;
                        }
                        if (empty) {
                            continue;
                        }
                    }
                    Objects.toString(candidate);
                    HashMap adsByPlacement = cache.adsByPlacement;
                    String placementKey = request.placementKey;
                    // Accepted candidates are appended to the cache list for the request's
                    // placement key, which is created as a one-slot list on first use; index
                    // always equals the current size.
                    List placementAds = (List) adsByPlacement.get(placementKey);
                    int index;
                    if (placementAds == null) {
                        placementAds = new ArrayList<>(1);
                        adsByPlacement.put(placementKey, placementAds);
                        index = 0;
                    } else {
                        index = placementAds.size();
                    }
                    placementAds.add(index, candidate);
                    // Only cacheable ads added here raise cacheableCount.
                    if (candidate.isCacheable()) {
                        cache.cacheableCount++;
                    }
                    cached.add(candidate);
                }
                // The listener hears about every ad just cached, before one is taken out.
                if (listener != null && !cached.isEmpty()) {
                    listener.onAdsAvailable(cached);
                }
                // With the NOOP callback nothing is taken, so the cached ads stay for later
                // requests while the callback still receives a NO_SUITABLE_AD failure.
                if (callback != Filter.NOOP) {
                    // take picks an ad for this request from the cache, which may hold ads cached
                    // by earlier responses; a null result becomes a NO_SUITABLE_AD failure.
                    selected = cache.take(request);
                } else {
                    selected = null;
                }
            }
            LoadResult result;
            if (selected != null) {
                result = new LoadResult.Success(selected);
            } else {
                AdError adError = new AdError(noSuitableAd);
                result = new LoadResult.Failure(adError);
            }
            // Each response reaches the callback exactly once, either here or in the error branch.
            callback.handleAdResponse(result);
        } else {
            // Errors carry the chosen AdErrorCode, and the cache is left untouched on this path.
            AdError adError = new AdError(error);
            callback.handleAdResponse(new LoadResult.Failure(adError));
        }
    }

    @Override
    public final void onComplete() {
        ContentController controller = (ContentController) this.owner;
        ContentItem item = (ContentItem) this.payload;
        ContentTarget target = (ContentTarget) this.extra;
        // The work is not done here: a DeferredTask holding the three objects and the value 6 is
        // posted to run later on the main thread.
        MainThread.post(new DeferredTask(controller, item, target, 6));
    }

    @Override
    public final Task then(Object value) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.owner;
        String authorizedEntity = (String) this.payload;
        Store.Token previousToken = (Store.Token) this.extra;
        String token = (String) value;
        Store store = FirebaseMessaging.getStore(messaging.context);
        FirebaseApp app = messaging.firebaseApp;
        // checkNotDeleted runs before the app name and persistence key are read.
        app.checkNotDeleted();
        // The default app uses an empty subtype, and other apps use their persistence key, so each
        // app gets its own token entry.
        String subtype = "[DEFAULT]".equals(app.name) ? "" : app.getPersistenceKey();
        String appVersion = messaging.metadata.getAppVersionCode();
        // Encoding and writing happen under the store's lock, and commit writes synchronously, so
        // the token is saved before the refresh callback runs.
        synchronized (store) {
            String encodedToken = Store.Token.encode(token, appVersion, System.currentTimeMillis());
            // If encoding returns null nothing is saved, but the refresh check below still runs.
            if (encodedToken != null) {
                SharedPreferences.Editor editor = store.store.edit();
                // The key has the form subtype|T|entity|*; for the default app and entity 123 it
                // is |T|123|*.
                editor.putString(subtype + "|T|" + authorizedEntity + "|*", encodedToken);
                editor.commit();
            }
        }
        // Refresh listeners are told only when there was no previous token or the new one differs
        // from it; the returned task is already complete with the token either way.
        if (previousToken == null || !token.equals(previousToken.token)) {
            messaging.invokeOnTokenRefresh(token);
        }
        return Tasks.forResult(token);
    }
}
