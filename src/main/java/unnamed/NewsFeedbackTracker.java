/*
 * Collects feedback events about news articles and ads in bounded in-memory queues, sends them to
 * the server in batches, sends a session-info record per device id, and saves its queues to the
 * file "newsfeedback" in the app's files directory. All timing goes through one main-looper
 * Handler with three message codes: 1 sends queued events, 2 sends session info and 3 saves state
 * on the executor. The constructor starts LoadStateTask to restore saved state, and until it
 * finishes `initialized` stays false, so scheduleFlush does nothing and message 1 sends nothing.
 * The tracking methods add events and call scheduleFlush, which coalesces saves into one message 3
 * five seconds later.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonWriter;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.api.ApiInterface;
import com.opera.app.sports.api.NewsFeedArticle;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsFeedbackTracker {
    public static final int DEFAULT_COUNT = 0;
    /**
     * Set in the static initializer to 1 minute and used as the interval of the events scheduler.
     */
    public static final long FLUSH_INTERVAL;
    /**
     * 20 minutes, the interval of the session-info scheduler.
     */
    public static final long INFO_FLUSH_INTERVAL;
    /**
     * 30 seconds, passed as the maximum wait to both schedulers.
     */
    public static final long MAX_WAIT;
    /**
     * 10 seconds; addEvent only asks for an early send when more than this has passed since
     * lastFlushTime.
     */
    public static final long MIN_FLUSH_INTERVAL;
    /**
     * 1 minute, the retry interval passed to both schedulers.
     */
    public static final long RETRY_INTERVAL;
    @NonNull
    public final BoundedQueue<BaseEvent> adEventBuffer = new BoundedQueue<>(500);
    public final Set<String> ackedIds;
    /**
     * Capped at 1000 and saved as "ack_imp"; markReported removes the plain entry id, without
     * dedup prefix, from it.
     */
    public final Set<String> ackedImpressionIds;
    @NonNull
    public final ArticleRegistry articleAnalytics;
    /**
     * Count of distinct clicked dedup keys, kept in prefs across launches; below 15 it lowers
     * addEvent's send threshold from 10 events to 5 and is passed as a flag to each EventBatch.
     */
    public int articlesClicked;
    /**
     * Dedup keys of clicked articles, capped at 500 and saved as "report_click"; a click event is
     * added only when its key is new here.
     */
    public final Set<String> clickedArticleIds;
    /**
     * Plain newsEntryIds of clicks, recorded even without personalisation consent; capped at 100
     * and saved as "clicked_articles".
     */
    public final Set<String> clickedIds;
    @NonNull
    public final BoundedQueue<BaseEvent> eventBuffer = new BoundedQueue<>(1000);
    @NonNull
    public final KeyedEventStore.Manager<BaseEvent> eventQueue;
    @NonNull
    public final FeedbackScheduler eventsTracker;
    @NonNull
    public final ExecutorService executor = ThreadPools.serialExecutor;
    @NonNull
    public final Handler handler;
    @NonNull
    public final FeedbackScheduler infoTracker;
    /**
     * Dedup keys of articles that already produced an impression event, capped at 3000 and saved
     * as "report_imp"; markReported removes a key so a later impression can be tracked again.
     */
    public final Set<String> impressionIds;
    @NonNull
    public final KeyedEventStore.Manager<String> reportQueue;
    @NonNull
    public final SharedPreferences prefs;
    /**
     * Counts scheduleFlush calls since the last save finished; only the change from 0 to 1 posts
     * message 3, and SaveStateTask compares its starting value with the value at its end to detect
     * changes made during the write.
     */
    public int pendingCount;
    @NonNull
    public final HashSet pendingFeedbackIds = new HashSet();
    @NonNull
    public final NetworkRetryListener sessionListener;
    /**
     * The newest save; starting another one cancels it.
     */
    public SaveStateTask saveTask;
    public boolean enabled = true;
    public boolean initialized;
    /**
     * Compared with SystemClock.elapsedRealtime() in addEvent, so it must hold a value from that
     * clock.
     */
    public long lastFlushTime;
    /**
     * Set when message 1 starts a batch; while true, neither message 1 nor addEvent starts or
     * requests another send.
     */
    public boolean sending;
    /**
     * Set once in the constructor when an account exists; message 2 sends nothing until it is
     * true.
     */
    public boolean sessionStarted;
    /** When set, the next resume starts a new session (sends session info) even on the same day. */
    public boolean forceNewSession;
    /**
     * Current account; messages 1 and 2 do nothing while it is null.
     */
    public UserAccount userInfo;
    @NonNull
    public Map<String, String> experiments = Collections.emptyMap();
    /** Dedup keys of the articles on screen whose impression is still open (its duration not yet known). */
    public final HashSet<String> activeKeys = new HashSet<>();
    /** The open impression event of each active key; setActive(key, false) gives it its duration. */
    public final HashMap<String, ArticleEventImpl> openImpressions = new HashMap<>();

    /**
     * Saves a snapshot of both store managers plus the experiments to the state file. The
     * constructor runs on the calling thread, fills the payload header and marks the stores;
     * doInBackground serializes and writes; onPostExecute or onCancelled releases the marks.
     */
    public final class SaveStateTask extends AsyncTask {

        /**
         * Value of pendingCount when this save was created, compared in onPostExecute.
         */
        public final int countAtStart;
        @NonNull
        public final UUID requestId;
        @NonNull
        public final JSONObject payload;

        public SaveStateTask(int count) {
            requestId = UUID.randomUUID();
            payload = new JSONObject();
            // Only the newest save writes: the cancelled one skips the file write after its
            // isCancelled check and releases its own marks in onCancelled.
            if (saveTask != null) {
                saveTask.cancel(true);
            }
            saveTask = this;
            countAtStart = count;

            try {
                payload.put("version", 2);
                // The same requestId is passed to writeTo in the background and to unmark
                // afterwards, so every mark made here is released in onPostExecute or onCancelled.
                eventQueue.mark(requestId);
                reportQueue.mark(requestId);
                JSONObject experimentsJson = new JSONObject(experiments);
                payload.put("experiments", experimentsJson);
            } catch (JSONException e) {
            }
        }

        @Override
        public final Object doInBackground(Object[] params) {
            UUID id = requestId;
            JSONObject json = payload;
            try {
                // A JSONException is ignored here, and whatever was already put into the payload
                // is still written.
                eventQueue.writeTo(json, id);
                reportQueue.writeTo(json, id);
            } catch (JSONException e) {
            }
            // A task cancelled by a newer save writes nothing, leaving the file to the newer task.
            if (!isCancelled()) {
                File filesDir = AppServices.getAppContext().getFilesDir();
                File tempFile;
                try {
                    // The temp file sits in the same directory as the target so that renameTo can
                    // replace it; if it cannot be created nothing is written and the old file
                    // stays.
                    tempFile = File.createTempFile("newsfeedback~", null, filesDir);
                } catch (IOException e) {
                    return null;
                }
                File target = new File(filesDir, "newsfeedback");
                Charset charset = StandardCharsets.UTF_8;
                FileOutputStream stream = null;
                JsonWriter writer = null;
                boolean written = false;
                // The state goes to a temp file first and only replaces the saved file once fully written.
                try {
                    stream = new FileOutputStream(tempFile);
                    // UTF-8 text through a 4096-character buffer.
                    writer = new JsonWriter(new BufferedWriter(new OutputStreamWriter(stream, charset), 4096));
                    FeedbackFileIo.writeJson(writer, json);
                    written = true;
                } catch (IOException | JSONException | RuntimeException | OutOfMemoryError e) {
                    // the temp file is deleted below
                } finally {
                    if (writer != null) {
                        try {
                            // Closing flushes the buffer, so a failure here means the file may be
                            // incomplete and it must not replace the saved one.
                            writer.close();
                        } catch (IOException e) {
                            written = false;
                        }
                    }
                    StreamUtils.closeQuietly(stream);
                }
                // On any failure the temp file is removed and the previously saved file stays as
                // it was.
                if (written && tempFile.renameTo(target)) {
                    return null;
                }
                tempFile.delete();
            }
            return null;
        }

        @Override
        public final void onCancelled(Object result) {
            // saveTask already points at the newer task that cancelled this one, and pendingCount
            // is left for that task to settle.
            eventQueue.unmark(requestId, false);
            reportQueue.unmark(requestId, false);
        }

        @Override
        public final void onPostExecute(Object result) {
            // A newer save may have replaced this one already, so the field is cleared only if it
            // still points here.
            if (saveTask == this) {
                saveTask = null;
            }
            eventQueue.unmark(requestId, false);
            reportQueue.unmark(requestId, false);
            // While pendingCount is non-zero scheduleFlush posts no message, so changes made
            // during the write need this re-post. Example: the save started at 3, two more calls
            // raised it to 5; 5 > 3, so the count drops to 0 and scheduleFlush posts a new message
            // 3 with the count at 1. At 3 against 3 no new save is started.
            boolean hasPending = pendingCount > countAtStart;
            pendingCount = 0;
            if (hasPending) {
                scheduleFlush();
            }
        }
    }

    static {
        FLUSH_INTERVAL = TimeUnit.MINUTES.toMillis(1);
        new HashSet<>();
        RETRY_INTERVAL = TimeUnit.MINUTES.toMillis(1);
        MAX_WAIT = TimeUnit.SECONDS.toMillis(30);
        INFO_FLUSH_INTERVAL = TimeUnit.MINUTES.toMillis(20);
        MIN_FLUSH_INTERVAL = TimeUnit.SECONDS.toMillis(10);
    }

    /**
     * Event store over a BoundedQueue; the store's capacity follows the queue's capacity.
     */
    public static final class EventQueue extends KeyedEventStore<BaseEvent> {
        @NonNull
        public static final ServiceDispatcher timeExtractor;
        @NonNull
        public static final MultiTaskAdapter idExtractor;

        static {
            idExtractor = new MultiTaskAdapter(26);
            timeExtractor = new ServiceDispatcher(23);
        }

        /**
         * The constructor is called with storeId 1 for article events and 2 for ad events.
         */
        public EventQueue(int storeId, @NonNull String name, @NonNull BoundedQueue<BaseEvent> queue) {
            super(storeId, name, new QueueStorage(queue), queue.capacity, idExtractor, timeExtractor);
        }
    }

    /**
     * Store over a set of string ids, with id 1 and no capacity limit of its own
     * (Integer.MAX_VALUE).
     */
    public static final class IdQueue extends KeyedEventStore<String> {
        @NonNull
        public static final TaskDispatcher valueExtractor;
        @NonNull
        public static final MultiHelper nameExtractor;

        static {
            nameExtractor = new MultiHelper(3);
            valueExtractor = new TaskDispatcher(25);
        }

        public IdQueue(@NonNull String name, @NonNull Set<String> ids) {
            super(1, name, new SetStorage(ids), Integer.MAX_VALUE, nameExtractor, valueExtractor);
        }
    }

    /**
     * Event of type 3 carrying a start time and a length, serialized as "start_ts" and "duration"
     * next to the base fields.
     */
    public static class TimedEvent extends BaseEvent {

        public final long duration;

        public final long startTs;

        public TimedEvent(long start, long length) {
            super(3);
            startTs = start;
            duration = length;
        }

        /**
         * Both fields are required; getLong throws a JSONException if either is missing.
         */
        public TimedEvent(JSONObject json) throws JSONException {
            super(3, json);
            startTs = json.getLong("start_ts");
            duration = json.getLong("duration");
        }

        @Override
        public final void toJson(@NonNull JSONObject json) throws JSONException {
            super.toJson(json);
            json.put("start_ts", startTs);
            json.put("duration", duration);
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    public static final class DurationEvent extends TimedEvent {

        public DurationEvent(long start, long length) {
            super(start, length);
        }

        public DurationEvent(JSONObject json) throws JSONException {
            super(json);
        }
    }

    /**
     * Event of type 7, built only from JSON; "extra" is optional and is written back only when
     * non-empty, so a missing value, read as an empty string by optString, stays absent.
     */
    public static final class OriginEvent extends BaseEvent {

        public final String extra;
        @NonNull
        public final String origin;

        public OriginEvent(JSONObject json) throws JSONException {
            super(7, json);
            origin = json.getString("origin");
            extra = json.optString("extra");
        }

        @Override
        public final void toJson(@NonNull JSONObject json) throws JSONException {
            super.toJson(json);
            json.put("origin", origin);
            String extraValue = extra;
            if (!TextUtils.isEmpty(extraValue)) {
                json.put("extra", extraValue);
            }
        }

        @Override
        @NonNull
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Ad event carrying the placement id, the code of the ad's loader as provider, and the ad's
     * sortIndex as weight.
     */
    public static abstract class AdEvent extends BaseEvent {

        @NonNull
        public final String dPid;
        @NonNull
        public final String provider;
        public final int weight;

        public AdEvent(@NonNull int eventType, @NonNull AdItem adItem, @NonNull String placementId) {
            super(eventType);
            dPid = placementId;
            provider = adItem.loader.code;
            weight = adItem.sortIndex;
        }

        /**
         * All three fields are required when reading saved JSON.
         */
        public AdEvent(@NonNull int eventType, @NonNull JSONObject json) throws JSONException {
            super(eventType, json);
            dPid = json.getString("d_pid");
            provider = json.getString("provider");
            weight = json.getInt("weight");
        }

        @Override
        public final void toJson(@NonNull JSONObject json) throws JSONException {
            super.toJson(json);
            json.put("d_pid", dPid);
            json.put("provider", provider);
            json.put("weight", weight);
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    public static final class AdImpressionEvent extends AdEvent {

        public AdImpressionEvent(int type, AdItem adItem, String dPid) {
            super(type, adItem, dPid);
        }

        public AdImpressionEvent(int type, JSONObject json) throws JSONException {
            super(type, json);
        }
    }

    public static final class AdClickEvent extends AdEvent {

        public AdClickEvent(int type, AdItem adItem, String dPid) {
            super(type, adItem, dPid);
        }

        public AdClickEvent(int type, JSONObject json) throws JSONException {
            super(type, json);
        }
    }

    public static final class ArticleEvent extends FeedbackEvent {

        public ArticleEvent(int type, NewsFeedArticle article) {
            super(type, article);
        }

        public ArticleEvent(int type, JSONObject json) throws JSONException {
            super(type, json);
        }
    }

    /**
     * Article event carrying the feed request id, entry id, type, and optional category, infra
     * feedback and dedup prefix.
     */
    public static class FeedbackEvent extends BaseEvent {

        public final String categoryId;
        public final String dedupPrefix;
        public final String infraFeedback;
        @NonNull
        public final String newsEntryId;
        @NonNull
        public final String newsType;
        @NonNull
        public final String requestId;

        public FeedbackEvent(@NonNull int eventType, @NonNull NewsFeedArticle article) {
            super(eventType);
            requestId = article.requestId;
            newsEntryId = article.newsEntryId;
            categoryId = article.categoryId;
            newsType = article.type;
            infraFeedback = article.infraFeedback;
            dedupPrefix = article.dedupPrefix;
        }

        /**
         * The optional fields read as empty strings when absent, so after a reload they are
         * non-null and toJson writes them back as empty strings, whereas from an article a null
         * leaves the key out.
         */
        public FeedbackEvent(@NonNull int eventType, @NonNull JSONObject json) throws JSONException {
            super(eventType, json);
            requestId = json.getString("request_id");
            newsEntryId = json.getString("news_entry_id");
            categoryId = json.optString("category");
            newsType = json.getString("news_type");
            infraFeedback = json.optString("infra_feedback");
            dedupPrefix = json.optString("dedup_prefix");
        }

        @Override
        public void toJson(@NonNull JSONObject json) throws JSONException {
            super.toJson(json);
            json.put("request_id", requestId);
            json.put("news_entry_id", newsEntryId);
            String category = categoryId;
            if (category != null) {
                json.put("category", category);
            }
            json.put("news_type", newsType);
            String feedback = infraFeedback;
            if (feedback != null) {
                json.put("infra_feedback", feedback);
            }
            String prefix = dedupPrefix;
            if (prefix != null) {
                json.put("dedup_prefix", prefix);
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Impression event of type 1; duration stays -1 while the impression is open and is set by
     * setActive when it ends.
     */
    public static final class ArticleEventImpl extends FeedbackEvent {

        public volatile double duration;
        public final long startUptime;

        public ArticleEventImpl(@NonNull NewsFeedArticle article) {
            super(1, article);
            duration = -1.0;
            startUptime = SystemClock.uptimeMillis();
        }

        public ArticleEventImpl(@NonNull JSONObject json) throws JSONException {
            super(1, json);
            duration = -1.0;
            // Saved events without "start_uptime" get -1, and setActive computes no duration for
            // such an event.
            startUptime = json.optLong("start_uptime", -1);
            duration = json.optDouble("duration", -1.0);
        }

        @Override
        public final void toJson(@NonNull JSONObject json) throws JSONException {
            super.toJson(json);
            json.put("start_uptime", startUptime);
            // Only a known duration is written, so open impressions are saved without one.
            if (duration >= 0.0) {
                json.put("duration", duration);
            }
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Base event with a type code and its creation time in milliseconds, written as "event_type"
     * (a name) and "ts" in whole seconds.
     */
    public static class BaseEvent {

        public final long timestamp;
        @NonNull
        public final int type;

        public BaseEvent(@NonNull int eventType) {
            type = eventType;
            timestamp = System.currentTimeMillis();
        }

        public BaseEvent(@NonNull int eventType, @NonNull JSONObject json) throws JSONException {
            type = eventType;
            // Seconds back to milliseconds, so the sub-second part is lost on a round trip:
            // 1234567 ms is saved as 1234 and restored as 1234000.
            timestamp = json.getLong("ts") * 1000;
        }

        public void toJson(@NonNull JSONObject json) throws JSONException {
            json.put("event_type", EventTypes.toName(type));
            json.put("ts", timestamp / 1000);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Restores both store managers from the state file in the background, then on the main thread
     * finishes loading and enables saving and sending.
     */
    public final class LoadStateTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] params) {
            File file = new File(AppServices.getAppContext().getFilesDir(), "newsfeedback");
            JSONObject json;
            try {
                byte[] all = FeedbackFileIo.readAll(file);
                // An empty or missing file, unreadable content or invalid JSON all leave json
                // null: nothing is restored, but onPostExecute still completes initialization.
                if (all.length != 0) {
                    String content = new String(all, StandardCharsets.UTF_8);
                    json = new JSONObject(content);
                } else {
                    json = null;
                }
            } catch (IOException | JSONException | RuntimeException e) {
                json = null;
            }
            if (json != null) {
                try {
                    eventQueue.readFrom(json);
                    reportQueue.readFrom(json);
                } catch (JSONException e) {
                }
            }

            return json;
        }

        @Override
        public final void onPostExecute(Object result) {
            JSONObject json = (JSONObject) result;
            // onLoaded is called on both managers whether or not anything was restored.
            eventQueue.onLoaded();
            reportQueue.onLoaded();
            boolean flag = false;
            if (json != null) {
                try {
                    // Experiments set in memory before loading ended take precedence over the
                    // saved ones, and flag then schedules a save so the file holds the current
                    // set; a file without "experiments" throws here and the exception is ignored.
                    if (!experiments.isEmpty()) {
                        flag = true;
                    } else {
                        JSONObject experimentsJson = json.getJSONObject("experiments");
                        Iterator<String> iterator = experimentsJson.keys();
                        HashMap<String, String> hashMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = experimentsJson.getString(key);
                            hashMap.put(key, value);
                        }
                        experiments = hashMap;
                    }
                } catch (JSONException e) {
                }
            }
            // Only from here on do scheduleFlush and message 1 take effect;
            // eventsTracker.schedule(false) starts the events schedule.
            initialized = true;
            eventsTracker.schedule(false);
            if (flag) {
                scheduleFlush();
            }
        }
    }

    public NewsFeedbackTracker() {
        // Field initializers have already run, so both buffers exist when their stores are built.
        EventQueue[] stores = new EventQueue[]{new EventQueue(1, "events", eventBuffer), new EventQueue(2, "ad_events", adEventBuffer)};
        eventQueue = new KeyedEventStore.Manager<BaseEvent>(stores);
        Looper mainLooper = Looper.getMainLooper();
        // 1: send queued events, 2: send session info, 3: persist state to disk
        handler = new Handler(mainLooper) {

            @Override
            public final void handleMessage(Message message) {
                // Codes: 1 sends a batch of queued events, 2 sends session info, 3 starts a save.
                switch (message.what) {
                    case 1:
                        // Nothing is sent while loading is unfinished, no account is set, or a
                        // batch is still in flight.
                        if (initialized && userInfo != null && !sending) {
                            if (eventBuffer.items.size() <= 0) {
                                // With no article events the events scheduler stops; a later
                                // schedule call from addEvent or LoadStateTask starts it again.
                                eventsTracker.stop();
                                break;
                            } else {
                                Map<String, String> experimentsSnapshot;
                                // The flag uses the same 15-click threshold as addEvent; the
                                // experiments map captured here is also the one written into the
                                // request below.
                                EventBatch batch = new EventBatch(articlesClicked < 15, experimentsSnapshot = experiments, eventQueue);
                                sending = true;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                UserAccount session = userInfo;
                                SendEventsCallback onSent = new SendEventsCallback(NewsFeedbackTracker.this, elapsedRealtime);
                                TrackerCallback onDone = new TrackerCallback(NewsFeedbackTracker.this, 3);
                                JSONObject request = new JSONObject();
                                try {
                                    request.put("news_device_id", session.id);
                                    request.put("app_version", (String) SystemInfoUtils.versionName.get());
                                    JSONObject experimentsJson = new JSONObject();
                                    for (Map.Entry<String, String> entry : experimentsSnapshot.entrySet()) {
                                        experimentsJson.put(entry.getKey(), entry.getValue());
                                    }
                                    request.put("experiments", experimentsJson);
                                    request.put("access_type", AppServices.getNetworkStateMonitor().getState().getTypeName());
                                    String advertisingId = AdvertisingIdStore.prefs.getString("real_advertising_id", null);
                                    // The advertising id is added only when a non-empty value is
                                    // stored.
                                    if (!TextUtils.isEmpty(advertisingId)) {
                                        request.put("gaid", advertisingId);
                                    }
                                } catch (JSONException ex) {
                                }
                                // A fresh UUID marks the batch's store, and BatchResultHandler
                                // receives the same UUID so the marks can be released with the
                                // result.
                                UUID uuid = UUID.randomUUID();
                                batch.store.mark(uuid);
                                BatchRequestTask task = new BatchRequestTask(batch, request, uuid);
                                BatchResultHandler resultHandler = new BatchResultHandler(batch, uuid, onDone, onSent);
                                // task.call() runs on BackgroundTasks.executor, and its Boolean
                                // result is handed to resultHandler through MainThread.post.
                                BackgroundTasks.executor.execute(() -> { Boolean sent = task.call(); MainThread.post(() -> resultHandler.onResult(sent)); });
                            }
                        }
                        break;
                    case 2:
                        if (userInfo != null) {
                            HashSet sentIds = pendingFeedbackIds;
                            String deviceId = userInfo.id;
                            // Skips device ids whose info was already sent, and waits until a
                            // session has started.
                            if (!sentIds.contains(deviceId) && sessionStarted) {
                                boolean flag = infoTracker.pendingCount > 0;
                                long now = System.currentTimeMillis();
                                // With pending info work the current time is used; otherwise the
                                // stored timestamp, which is 0 when none was stored, and 0 means
                                // nothing is sent. Example: no pending work and no stored value
                                // gives 0, so the message ends here.
                                long lastTimestamp = flag ? now : prefs.getLong("feedback_tracker_session_info_last_timestamp", 0);
                                if (lastTimestamp > 0) {
                                    UserAccount session = userInfo;
                                    JSONObject body = new JSONObject();
                                    JSONObject sessionParams = new JSONObject();
                                    try {
                                        body.put("session_params", sessionParams);
                                        sessionParams.put("product", "sports");
                                        String systemLanguage = LocaleUtils.getLanguageTag(Locale.getDefault());
                                        sessionParams.put("system_language", systemLanguage);
                                        int screenHeight = DensityUtils.getScreenHeight();
                                        sessionParams.put("screen_height", screenHeight);
                                        int screenWidth = DensityUtils.getScreenWidth();
                                        sessionParams.put("screen_width", screenWidth);
                                        String newsDeviceId = null;
                                        if (session != null) {
                                            newsDeviceId = session.id;
                                        }
                                        sessionParams.putOpt("news_device_id", newsDeviceId);
                                        sessionParams.put("manufacturer", Build.MANUFACTURER);
                                        sessionParams.put("phone_model", Build.MODEL);
                                        // Example: a RELEASE of "14" gives "Android/14".
                                        String os = new StringBuilder("Android/").append(Build.VERSION.RELEASE).toString();
                                        sessionParams.put("os", os);
                                        sessionParams.put("app_version", (String) SystemInfoUtils.versionName.get());
                                        String locale = LocaleUtils.getAppLocale(AppServices.getAppContext()).toString();
                                        sessionParams.put("app_language", locale);
                                        // Offset from UTC in milliseconds at the current time,
                                        // daylight saving included; UTC+2 gives 7200000.
                                        int offset = TimeZone.getDefault().getOffset(now);
                                        sessionParams.put("timezone", offset);
                                        int availableProcessors = Runtime.getRuntime().availableProcessors();
                                        sessionParams.put("cpu_cnt", availableProcessors);
                                        int memoryClass = ((ActivityManager) AppServices.activityManager.get()).getMemoryClass();
                                        sessionParams.put("memory", memoryClass * 1048576L / 1024L / 1024L);
                                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                                        ((ActivityManager) AppServices.activityManager.get()).getMemoryInfo(memoryInfo);
                                        // Bytes to MiB: 4294967296 bytes gives 4096.
                                        sessionParams.put("total_mem", (memoryInfo.totalMem / 1024) / 1024);
                                        sessionParams.put("sdk_int", Build.VERSION.SDK_INT);
                                        String miuiUiVersion;
                                        // The reflective property lookup runs once. Its result,
                                        // even null, is cached in SystemInfoUtils.
                                        if (SystemInfoUtils.initialized) {
                                            miuiUiVersion = SystemInfoUtils.cachedValue;
                                        } else {
                                            miuiUiVersion = (String) ReflectionUtils.invokeStatic("android.os.SystemProperties", "get",
                                                    new Class[]{String.class}, "ro.miui.ui.version.name");
                                            SystemInfoUtils.cachedValue = miuiUiVersion;
                                            SystemInfoUtils.initialized = true;
                                        }
                                        if (!TextUtils.isEmpty(miuiUiVersion)) {
                                            sessionParams.put("miui", miuiUiVersion);
                                        }
                                        String deepLink = AppServices.getConsent().getString("fbalink");
                                        String deepLinkQuery = null;
                                        if (!TextUtils.isEmpty(deepLink)) {
                                            // Takes the text after the first '?'; an index of 0 (a
                                            // string starting with '?') counts as no query.
                                            // Example: "path?a=1&b=2" gives "a=1&b=2".
                                            int indexOf = deepLink.indexOf("?");
                                            if (indexOf <= 0) {
                                                deepLinkQuery = null;
                                            } else {
                                                deepLinkQuery = deepLink.substring(indexOf + 1);
                                            }
                                        }
                                        sessionParams.putOpt("dp_meta", deepLinkQuery);
                                        JSONObject settings = new JSONObject();
                                        // True only when notifications on the news channel are
                                        // enabled and the consent store also enables news
                                        // notifications.
                                        settings.put("push_notifications", NotificationHelper.areNotificationsEnabled(NotificationChannelRegistry.newsChannel) && AppServices.getConsent().isNewsNotificationsEnabled());
                                        sessionParams.put("settings", settings);
                                        sessionParams.putOpt("gaid", AdvertisingIdStore.prefs.getString("real_advertising_id", null));
                                        sessionParams.putOpt("afid", AppsFlyerLib.getInstance().getAppsFlyerUID(AppServices.getAppContext()));
                                        JSONObject conversion = new JSONObject();
                                        // Each value comes from the cached prefs or the live
                                        // conversion data, depending on
                                        // AttributionTracker.useCachedConversion.
                                        conversion.putOpt("media_source",
                                                AttributionTracker.useCachedConversion ? AttributionTracker.getPrefs().getString("conv.media", null) : AttributionTracker.conversionData.get("media_source"));
                                        conversion.putOpt("campaign",
                                                AttributionTracker.useCachedConversion ? AttributionTracker.getPrefs().getString("conv.campaign", null) : AttributionTracker.conversionData.get("campaign"));
                                        // putOpt skips nulls, so "af_conv" is added only when at
                                        // least one of the two values is present.
                                        if (conversion.length() > 0) {
                                            sessionParams.put("af_conv", conversion);
                                        }
                                        sessionParams.putOpt("mcc", SystemInfoUtils.getMcc());
                                        sessionParams.putOpt("mnc", SystemInfoUtils.getMnc());
                                        if (lastTimestamp > 0) {
                                            sessionParams.put("ts", lastTimestamp / 1000);
                                        }
                                    } catch (JSONException ex) {

                                    }
                                    // The id is recorded before the request is sent, so another
                                    // message 2 for the same id sends nothing even while this
                                    // request is in flight.
                                    sentIds.add(deviceId);
                                    FeedbackTrackerSessionListener listener = new FeedbackTrackerSessionListener(NewsFeedbackTracker.this, deviceId, flag, lastTimestamp);
                                    SportsApiClient apiClient = AppServices.getSportsApiClient();
                                    String content = body.toString();
                                    ResultCallback2 callback = new ResultCallback2(listener, 0);
                                    ApiInterface api = apiClient.newsClient.create(ApiInterface.class);
                                    // The send time goes into the request in whole seconds.
                                    long nowSeconds = now / 1000L;
                                    RequestBody requestBody = RequestBody.create(content, MediaType.parse("application/json; charset=utf-8"));
                                    api.sendFeedbackInfo(requestBody, nowSeconds).enqueue(new VoidCallbackAdapter(callback));
                                }
                            }
                        }
                        break;
                    case 3:
                        // With nothing changed since the last save no save is started.
                        if (pendingCount <= 0) {
                            break;
                        } else {
                            // The count at this moment becomes the task's countAtStart.
                            SaveStateTask save = new SaveStateTask(pendingCount);
                            Void[] voidArr = new Void[0];
                            AsyncTasks.execute(executor, save, voidArr);
                            break;
                        }
                }
            }
        };
        prefs = AppServices.getSharedPreferences(10);
        long flushInterval = FLUSH_INTERVAL;
        long retryInterval = RETRY_INTERVAL;
        long maxWait = MAX_WAIT;
        Handler handler = this.handler;
        // Both schedulers post to the same handler: the events one with code 1 every minute, the
        // info one with code 2 every 20 minutes.
        FeedbackScheduler eventsScheduler = new FeedbackScheduler("EVENTS", 1, flushInterval, retryInterval, maxWait, handler);
        eventsTracker = eventsScheduler;
        FeedbackScheduler infoScheduler = new FeedbackScheduler("INFO", 2, INFO_FLUSH_INTERVAL, retryInterval, maxWait, handler);
        infoTracker = infoScheduler;
        // Size caps of the id sets: 500 click keys, 100 clicked entry ids, 3000 acked ids, 3000
        // impression keys, 1000 acked impressions.
        clickedArticleIds = BoundedSets.create(500);
        clickedIds = BoundedSets.create(100);
        ackedIds = BoundedSets.create(3000);
        impressionIds = BoundedSets.create(3000);
        ackedImpressionIds = BoundedSets.create(1000);
        articleAnalytics = new ArticleRegistry();
        IdQueue[] idStores = new IdQueue[]{new IdQueue("report_click", clickedArticleIds), new IdQueue("report_imp", impressionIds), new IdQueue("ack_imp", ackedImpressionIds), new IdQueue("clicked_articles", clickedIds)};
        reportQueue = new KeyedEventStore.Manager<String>(idStores);
        this.enabled = true;
        this.sessionListener = new NetworkRetryListener(this, 0);
        this.userInfo = UserAccounts.getCurrent();
        // With an account present at startup, the session starts, and attribution tracking starts
        // if it is not already running.
        if (this.userInfo != null && !this.sessionStarted) {
            this.sessionStarted = true;
            if (!AttributionTracker.started) {
                AttributionTracker.started = true;
                AttributionTracker.start();
            }
        }
        AppServices.accounts.addObserver(new SessionStateOwner(this));
        // Restores the click counter kept across launches.
        this.articlesClicked = prefs.getInt("FEEDBACK_TRACKER_ARTICLES_CLICKED", 0);
        Void[] params = new Void[0];
        // Loading starts last, after every store it reads into has been built.
        AsyncTasks.execute(this.executor, new LoadStateTask(), params);
    }

    // Joins prefix and id with a zero-width-space separated '#'.
    @NonNull
    public static String makeDedupKey(@NonNull String id, String prefix) {
        // Example: prefix "p" and id "42" give "p", the separator, then "42"; a null or empty
        // prefix returns the id unchanged.
        if (!TextUtils.isEmpty(prefix)) {
            return StringUtils.concat(prefix, "\u200b#\u200b", id);
        }
        return id;
    }

    /**
     * Appends the event, trims the queue to its capacity and schedules a save, then may ask for an
     * early send. The threshold always counts article events, even when the event went to the ad
     * queue. Example: with 3 clicks the threshold is 5, so a fifth queued article event 12 s after
     * the last flush calls schedule(true); force skips both checks.
     */
    public final void addEvent(BoundedQueue<BaseEvent> queue, @NonNull BaseEvent event, boolean force) {
        queue.items.add(event);
        queue.trim();
        scheduleFlush();
        if (!this.sending) {
            int threshold = this.articlesClicked < 15 ? 5 : 10;
            if (force || this.eventBuffer.items.size() >= threshold && SystemClock.elapsedRealtime() - this.lastFlushTime > MIN_FLUSH_INTERVAL) {
                this.eventsTracker.schedule(true);
            }
        }
    }

    /**
     * Strips an optional dedup prefix to get the plain entry id, records the result in
     * articleAnalytics, and lets the article's impression be tracked again.
     */
    public final void markReported(@NonNull String key, boolean reported) {
        String id;
        int indexOf = key.indexOf("\u200b#\u200b");
        if (indexOf < 0) {
            id = key;
        } else {
            // The separator is three characters long, so +3 skips it: prefix "p", separator, "42"
            // yields "42".
            id = key.substring(indexOf + 3);
        }
        this.articleAnalytics.record(id, reported);
        // The full key is removed from impressionIds, while ackedImpressionIds is keyed by the
        // plain id.
        this.impressionIds.remove(key);
        this.ackedImpressionIds.remove(id);
    }

    /**
     * Coalesces saves: the first call with a count of 0 posts message 3 for 5 s later, and further
     * calls only raise the count, e.g. three calls within those 5 s give one save with a count of
     * 3. Before loading ends the call has no effect.
     */
    public final void scheduleFlush() {
        if (this.initialized) {
            if (this.pendingCount == 0) {
                long delay = TimeUnit.SECONDS.toMillis(5);
                this.handler.sendEmptyMessageDelayed(3, delay);
            }
            this.pendingCount = this.pendingCount + 1;
        }
    }

    public final void trackClick(@NonNull NewsFeedArticle article) {
        String newsEntryId = article.newsEntryId;
        // The plain id is recorded even without personalisation consent.
        this.clickedIds.add(newsEntryId);
        if (AppServices.getConsent().getBoolean("allow_personalised_news")) {
            String key = makeDedupKey(article.newsEntryId, article.dedupPrefix);
            // Only a new dedup key counts a click, updates the stored counter and adds a type 2
            // event, which is forced to request a send.
            if (this.clickedArticleIds.add(key)) {
                this.articlesClicked++;
                prefs.edit().putInt("FEEDBACK_TRACKER_ARTICLES_CLICKED", this.articlesClicked).apply();
                ArticleEvent event = new ArticleEvent(2, article);
                addEvent(this.eventBuffer, event, true);
            }
            // Runs for repeated clicks too, since clickedIds may have changed.
            scheduleFlush();
        }
    }

    /**
     * Returns true only the first time a dedup key is seen, when it adds an open impression event.
     */
    public final boolean trackImpression(@NonNull NewsFeedArticle article) {
        ArticleRegistry registry = this.articleAnalytics;

        // An existing record is flagged reported even for a repeated impression.
        if (article instanceof NewsFeedArticle) {
            ArticleRegistry.ArticleRecord record = registry.records.get(article.newsEntryId);
            if (record != null) {
                record.reported = true;
            }
        }

        String key = makeDedupKey(article.newsEntryId, article.dedupPrefix);

        if (this.impressionIds.add(key)) {
            String newsEntryId = article.newsEntryId;
            if (!TextUtils.isEmpty(newsEntryId)) {
                HashMap records = registry.records;
                // A record is created only for a non-empty entry id that has none yet.
                if (!records.containsKey(newsEntryId)) {
                    records.put(newsEntryId, new ArticleRegistry.ArticleRecord(article.type, article.requestId));
                }
            }
            ArticleRegistry.ArticleRecord record = registry.records.get(article.newsEntryId);
            if (record != null) {
                record.reported = true;
            }
            ArticleEventImpl event = new ArticleEventImpl(article);
            addEvent(this.eventBuffer, event, false);
            // The impression stays open until setActive(key, false) gives it a duration.
            activeKeys.add(key);
            openImpressions.put(key, event);
            return true;
        }
        return false;
    }

    /**
     * An active impression stays open; once it is no longer (the article left the screen, or the
     * app went to the background) its event gets the seconds it was shown, and it is saved again.
     * Keys without an open impression are ignored.
     */
    public final void setActive(@NonNull String key, boolean active) {
        // Activating only re-adds a key that still has an open impression.
        if (active) {
            if (openImpressions.containsKey(key)) {
                activeKeys.add(key);
            }
            return;
        }
        // Removing the event means the duration is set only once; later calls for the key find
        // nothing. Example: started at uptime 10000 ms and ended at 13500 ms gives 3.5 seconds,
        // and scheduleFlush saves the event again with it.
        ArticleEventImpl event = openImpressions.remove(key);
        if (event != null && event.startUptime >= 0) {
            event.duration = (SystemClock.uptimeMillis() - event.startUptime) / 1000.0;
            scheduleFlush();
        }
    }
}
