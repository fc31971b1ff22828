// Stand-in for a type of the Interactive Media Ads (IMA) SDK; the SDK is not available.
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;

/** Collects the platform signals; the stand-in has none, so the result is an empty map. */
public class SignalCollectionTask implements Runnable {
    public final Context context;
    public final TaskCompletionSource<Object> result;

    public SignalCollectionTask(Context context, TaskCompletionSource result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        result.trySetResult(Collections.emptyMap());
    }
}
