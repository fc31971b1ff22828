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
                return new PrefsWrapper(AppServices.getSharedPreferences2(7));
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

    @Override
    public boolean test(Object object) {
        // Type 9 keeps items with a non-empty title and link URL. Type 10 negates a Boolean, and a
        // null throws NullPointerException. Other types test for BaseRequest2.
        int kind = this.type;
        if (kind != 9) {
            if (kind != 10) {
                return object instanceof BaseRequest2;
            }
            return !(Boolean) object;
        }
        ItemData item = (ItemData) object;
        if (TextUtils.isEmpty(item.getTitle())) return false;
        if (TextUtils.isEmpty(item.getLink().getUrl())) return false;
        return true;
    }
}
