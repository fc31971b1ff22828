package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.opera.app.sports.firebase.ChannelRegistry;

import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The constructor's type selects the behaviour of every method that switches on it.
 */
public final class SwitchDispatcher
implements LazyValue.Factory<Object>,
ValueConsumer,
Predicate {
    public final int type;

    public SwitchDispatcher(int type) {
        this.type = type;
    }

    @Override
    public Object create() {
        // Types 15–18, 20 and 22 build specific objects; every other type returns the coordinate
        // pattern.
        switch (this.type) {
            case 15: {
                return new DefaultHandler();
            }
            case 16: {
                return new PrefsWrapper(AppServices.getSharedPreferences(7));
            }
            case 17: {
                return (TelephonyManager) AppServices.getAppContext().getSystemService("phone");
            }
            case 18: {
                return new SportsApiClient();
            }
            case 20: {
                // Uses at least one thread even when there are no channel types.
                int threadCount = Math.max(1, ChannelRegistry.ChannelType.values().length);
                ExecutorService executor = ThreadPools.backgroundExecutor;
                return ThreadPools.createExecutor(threadCount, 1L, TimeUnit.SECONDS, "FcmToken", 0);
            }
            case 22: {
                // Reports a low-end device unless it has enough cores, heap and total memory.
                if (Runtime.getRuntime().availableProcessors() >= 4) {
                    LazyValue activityManagerLazy = AppServices.activityManager;
                    int memoryClass = ((ActivityManager) activityManagerLazy.get()).getMemoryClass();
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    ((ActivityManager) activityManagerLazy.get()).getMemoryInfo(memoryInfo);
                    // Converts bytes to GiB, e.g. 2147483648 bytes gives 2.0.
                    float totalMemGb = memoryInfo.totalMem / 1024.0f / 1024.0f / 1024.0f;
                    // API 26+ needs a memory class above 96 MB and more than 1.2 GiB; older
                    // versions need at least 128 MB and more than 1.5 GiB.
                    if (Build.VERSION.SDK_INT >= 26 ? memoryClass > 96 && !(totalMemGb <= 1.2f)
                            : memoryClass >= 128 && !(totalMemGb <= 1.5f)) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            }
            default: {
                // Matches two comma-separated signed decimals, e.g. "51.5, -0.12"; each number
                // needs at least two digits, so "5" alone fails.
                return Pattern.compile("([+-]?\\d+\\.?\\d+)\\s*,\\s*([+-]?\\d+\\.?\\d+)");
            }
        }
    }

    /**
     * Every type calls onFinished; the argument must be an AdPlayer.Callback.
     */
    @Override
    public void accept(Object object) {
        ((AdPlayer.Callback)object).onFinished();
    }

    /**
     * Discards the argument for every type.
     */
    public void ignore(Object object) {
    }

    // The datatransport context query (apply), the Firebase component-registrar factories (getComponents,
    // transform), the Crashlytics report readers (readEntry), the Firebase min-SDK version extractor and the
    // Facebook feature-manager callbacks (h) held only those libraries' own lambdas: dropped.
    /* First-commit lines of library code dropped from this class, kept out of the build:
    @Override
    public Object apply(Object object) {
        SQLiteDatabase database = (SQLiteDatabase) object;
        ValueFormat format = Registry.defaultFormat;
        // Returns only transport contexts that at least one event references, each listed once.
        return (List) Registry.mapCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DispatchHandler(6));
    }

    @Override
    public List getComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public Object transform(TransformInput transformInput) {
        // Type 0 returns the executor singleton, type 1 the dynamic-links registrar result, any
        // other type the sessions registrar result.
        switch (this.type) {
            default: {
                return FirebaseSessionsRegistrar.f(transformInput);
            }
            case 1: {
                return FirebaseDynamicLinkRegistrar.a(transformInput);
            }
            case 0: 
        }
        LazyComponent<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
        return ExecutorSingleton.INSTANCE;
    }

    @Override
    public Object readEntry(JsonReader reader) throws IOException {
        // Type 6 parses an event; every other type parses a binary image object.
        switch (this.type) {
            case 6:
                return JsonCodec.parseEvent(reader);
            default: {
                ReportEncoder encoder = JsonCodec.encoder;
                reader.beginObject();
                // Bit 1: baseAddress read, bit 2: size read.
                byte readFlags = 0;
                long size = 0L;
                String name = null;
                String uuid = null;
                long baseAddress = 0L;
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    // Unknown keys are skipped, so extra fields are tolerated.
                    switch (key) {
                        case "name":
                            name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            continue;
                        case "size":
                            size = reader.nextLong();
                            readFlags |= 2;
                            continue;
                        case "uuid": {
                            // Base64 flag 2 is NO_WRAP.
                            byte[] bytes = Base64.decode(reader.nextString(), 2);
                            uuid = new String(bytes, ReportCharsets.charset);
                            continue;
                        }
                        case "baseAddress":
                            baseAddress = reader.nextLong();
                            readFlags |= 1;
                            continue;
                        default:
                            reader.skipValue();
                            continue;
                    }
                }
                reader.endObject();
                // baseAddress, size and name are required; a missing uuid stays null.
                if (readFlags == 3 && name != null) {
                    return new BinaryImageInfo(baseAddress, size, name, uuid);
                }
                // Lists every missing field, e.g. reading only size gives "Missing required
                // properties: baseAddress name".
                StringBuilder missing = new StringBuilder();
                if ((readFlags & 1) == 0) {
                    missing.append(" baseAddress");
                }
                if ((readFlags & 2) == 0) {
                    missing.append(" size");
                }
                if (name == null) {
                    missing.append(" name");
                }
                throw new IllegalStateException(TextConcat.concat("Missing required properties:", missing));
            }
        }
    }

    @Override
    public String getMinSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24; otherwise this returns an empty
        // string.
        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public void h(boolean bl) {
        // Does nothing when bl is false. Type 1, if CrashHandler.isSupported(), hands one callback
        // each for CrashReport, ErrorReport and AnrReport to e.a. Other types pass a
        // BackgroundTask to u.y unless CrashShield disables AnrGuard, and any Throwable goes to
        // CrashShield.handleError.
        switch (this.type) {
            default: {
                if (!bl) return;
                AnrGuard anrGuard = AnrGuard.instance;
                if (CrashShield.isDisabled(AnrGuard.class)) return;
                try {
                    com.facebook.internal.u.y(new BackgroundTask(0));
                }
                catch (Throwable throwable) {
                    CrashShield.handleError(AnrGuard.class, throwable);
                }
                return;
            }
            case 1: 
        }
        AppContextProvider appContextProvider = AppContextProvider.instance;
        if (!bl) return;
        if (!CrashHandler.isSupported()) return;
        com.facebook.internal.e facebookFeatures = com.facebook.internal.e.a_4;
        com.facebook.internal.e.b crashReport = com.facebook.internal.e.b.CrashReport;
        com.facebook.internal.e.a(new FeatureCallback(3), crashReport);
        com.facebook.internal.e.b errorReport = com.facebook.internal.e.b.ErrorReport;
        com.facebook.internal.e.a(new DispatchHandler(5), errorReport);
        com.facebook.internal.e.b anrReport = com.facebook.internal.e.b.AnrReport;
        com.facebook.internal.e.a(new ReportCallback(4), anrReport);
    }
    */

    @Override
    public boolean test(Object object) {
        // Type 9 keeps items with a non-empty title and link URL. Type 10 negates a Boolean, and a
        // null throws NullPointerException. Other types test for FeedPlaceholderItem.
        int kind = this.type;
        if (kind != 9) {
            if (kind != 10) {
                return object instanceof FeedPlaceholderItem;
            }
            return !(Boolean) object;
        }
        ItemData item = (ItemData) object;
        if (TextUtils.isEmpty(item.getTitle())) return false;
        if (TextUtils.isEmpty(item.getLink().getUrl())) return false;
        return true;
    }
}
