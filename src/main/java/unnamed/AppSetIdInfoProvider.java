package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Provides the app set id.
 */
public interface AppSetIdInfoProvider {

    /**
     * Fetches the app set id info.
     *
     * @return a task that completes with the {@link AppSetIdInfo}.
     */
    @NonNull
    Task<AppSetIdInfo> getAppSetIdInfo();
}
