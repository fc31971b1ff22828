/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) by reflection, once, at
 * class initialization.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ScheduledExecutorCompat {
    public static final Method removeOnCancelPolicyMethod;

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        }
        catch(Throwable unused_ex) {
            method = null;
        }

        // Null when the lookup threw, so callers must check for null before invoking it; any
        // Throwable is caught, so a failed lookup never breaks class loading.
        removeOnCancelPolicyMethod = method;
    }
}
