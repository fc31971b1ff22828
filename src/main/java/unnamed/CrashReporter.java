/*
 * Checks only that the context is non-null. An exception from that check is caught and logged
 * under the tag CrashUtils instead of reaching the caller.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class CrashReporter {
    @ResultIgnorabilityUnspecified
    public static void reportCrash(@NonNull Context context, @NonNull Throwable throwable) {
        try {
            Preconditions.checkNotNull(context);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
