/*
 * Contract for posting a Runnable and for getting the main, default and IO dispatcher objects.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ExecutorProvider {

    void post(@NonNull Runnable task);

    @NonNull
    MainDispatcher getMainDispatcher();

    @NonNull
    TaskDispatchers.DefaultDispatcher getDefaultDispatcher();

    @NonNull
    CoroutineContextHolder getIoDispatcher();

}
