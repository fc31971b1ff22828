package unnamed;

import com.opera.app.sports.ads.AdsConfigManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.opera.app.sports.ads.ActivityBoundAd;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.api.data.MatchInfo;
import com.opera.app.sports.api.data.MatchStatus;
import com.opera.app.sports.api.data.PublisherType;
import com.opera.app.sports.api.data.SearchDefaultType;
import com.opera.app.sports.newsbar.RefreshState;
import com.opera.app.sports.tab.DetailTabType;
import com.opera.app.sports.util.UriAdapter;

import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.function.Predicate;

/**
 * One class stands in for many single-method interfaces. Methods that switch on kind behave per
 * instance; the rest behave the same for every kind.
 */
public final class DispatchHandler
        implements
            Callback<Object>,
            LazyValue.Factory<Object>,
            Predicate,
            java.util.function.Function
{

    /**
     * Fixed at construction. A kind with no case in a method falls to that method's default
     * branch.
     */
    public final int kind;

    public DispatchHandler(int i) {
        this.kind = i;
    }

    public final void onEvent(EventRecord eventRecord) {
    }

    public final double identity(double d) {
        return d;
    }

    @Override
    public final Object create() {
        // Kinds 17 to 20 have their own cases. Any other kind, including ones meant for other
        // methods, yields a SignalStrengthListener.
        switch (this.kind) {
            case 17:
                Moshi.Builder builder = new Moshi.Builder();
                builder.add(new MatchInfo.Adapter());
                builder.add(new MatchStatus.Adapter());
                builder.add(new PublisherType.Adapter());
                builder.add(new UriAdapter());
                builder.add(new DetailTabType.Adapter());
                builder.add(new SearchDefaultType.Adapter());
                builder.add(new RefreshState.Adapter());
                // appended to the factory list, after the adapters above
                builder.add(new KotlinJsonAdapterFactory());
                return builder.build();
            case 18:
                return new Toaster();
            case 19:
                return new NetworkStateMonitor();
            case 20:
                return new ImageTranscoderUrls();
            default:
                return new NetworkStateMonitor.SignalStrengthListener();
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 6:
                // True when the cursor has at least one row. An empty cursor gives false.
                return Boolean.valueOf(((Cursor) obj).getCount() > 0);
            default:
                // Every kind but 6 returns the input unchanged. A non-null value that is not a
                // byte[] throws ClassCastException.
                return (byte[]) obj;
        }
    }

    @Override
    public final void onResult(Object obj) {
        LoadResult result = (LoadResult) obj;
        TaskExecutor.execute(new EventTask(result, 14));
    }

    // The Firebase component-registrar factories (transform), the Facebook feature-manager callbacks (h),
    // Crashlytics' settings failure listener and thread reader, androidx.transition's listener notification and
    // In-App Messaging's rate-limiter write callback held only those libraries' own lambdas: dropped.

    /* First-commit lines of library code dropped from this class, kept out of the build:
    @Override
    public final Object transform(DependencyContainer container) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores the container. Kind 1 goes to the transport registrar and every
                // other kind to the sessions registrar.
                return ExecutorsRegistrar.b.get();
            case 1:
                return TransportRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.b(container);
        }
    }

    @Override
    public final Object readFromJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 10:
                // Kind 10 delegates. Every other kind parses a ThreadEntry.
                return JsonCodec.parseObject(jsonReader);
            default: {
                // reads an object with the required "name", "importance" and "frames" properties
                jsonReader.beginObject();
                String name = null;
                // Bit 1 marks that importance was read, because its int default of 0 can't tell
                // absent from zero.
                byte setFlags = 0;
                int importance = 0;
                List frames = null;
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    switch (key) {
                        case "frames":
                            frames = JsonCodec.parseArray(jsonReader, new ElementParser(11));
                            if (frames == null) {
                                throw new NullPointerException("Null frames");
                            }
                            break;
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            importance = jsonReader.nextInt();
                            setFlags |= 1;
                            break;
                        default:
                            // Unknown keys are skipped, so extra fields don't break parsing. For a
                            // repeated key the last value wins.
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                if (setFlags == 1 && name != null && frames != null) {
                    return new ThreadEntry(name, importance, frames);
                }
                StringBuilder missing = new StringBuilder();
                if (name == null) {
                    missing.append(" name");
                }
                if ((setFlags & 1) == 0) {
                    missing.append(" importance");
                }
                if (frames == null) {
                    missing.append(" frames");
                }
                // The message lists every missing property. An object with only importance gives
                // "Missing required properties: name frames".
                throw new IllegalStateException(Texts.concat("Missing required properties:", missing));
            }
        }
    }

    @Override
    */
    public final Object getContentLength(Object obj) {
        URLConnection uRLConnection = (URLConnection) obj;
        // getContentLengthLong exists only from API 24. Older devices get the int form, which is
        // -1 when the length is unknown or above Integer.MAX_VALUE.
        if (Build.VERSION.SDK_INT >= 24) {
            return Long.valueOf(uRLConnection.getContentLengthLong());
        }
        return Long.valueOf(uRLConnection.getContentLength());
    }

    public final String getTargetSdk(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Empty string when the ApplicationInfo is null.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    /* First-commit lines of library code dropped from this class, kept out of the build:
    }

    @Override
    public final void h(boolean z) {
        switch (this.kind) {
            case 3:
                if (z && !CrashShield.isCrashing(RestrictiveEventRules.class)) {
                    try {
                        // The flag is set before loadRules, so it stays true even when loading
                        // throws into CrashShield.
                        RestrictiveEventRules.loaded = true;
                        RestrictiveEventRules.INSTANCE.loadRules();
                        return;
                    } catch (Throwable th) {
                        CrashShield.handleThrowable(RestrictiveEventRules.class, th);
                        return;
                    }
                }
                return;
            default:
                if (z) {
                    // The class lock plus getAndSet make setup and scheduling run at most once per
                    // process, however often this is called with true.
                    synchronized (TrackingBootstrap.class) {
                        if (!CrashShield.isCrashing(TrackingBootstrap.class)) {
                            try {
                                if (!TrackingBootstrap.initialized.getAndSet(true)) {
                                    if (FeatureFlags.isEnabled()) {
                                        TrackingBootstrap.setUp();
                                    }
                                    if (!CrashShield.isCrashing(PollingScheduler.class)) {
                                        try {
                                            // Polls every 500 ms starting at once. The initialized
                                            // flag is already set, so a scheduling failure is not
                                            // retried.
                                            PollingScheduler.executor.scheduleAtFixedRate(PollingScheduler.pollTask, 0L, 500, TimeUnit.MILLISECONDS);
                                        } catch (Throwable th2) {
                                            CrashShield.handleThrowable(PollingScheduler.class, th2);
                                        }
                                    }
                                }
                            } catch (Throwable th3) {
                                CrashShield.handleThrowable(TrackingBootstrap.class, th3);
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    @Override
    public final void run() {
        SharedUtils.logDebug("Rate limiter client write success");
    */
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 21:
                // Kind 21 is true once the referent has been collected.
                return ((WeakReference) obj).get() == null;
            case 22:
                return obj instanceof ActivityBoundAd;
            case 23:
                AdItem adItem = (AdItem) obj;
                // True when the ad's placement is disabled in the ads config.
                return !AdsConfigManager.AdsConfigCache.isEnabled(adItem.placementKey);
            case 25:
                // A null string counts as empty and gives false.
                return !TextUtils.isEmpty((String) obj);
            case 26:
                return ((ChoiceSource.Choice) obj).selected;
            default:
                AdLoadCallbacks.ItemState itemState = (AdLoadCallbacks.ItemState) obj;
                // Kind 24 and any unlisted kind: true while the item has not completed.
                return !itemState.completed;
        }
    }
}
