/*
 * Contract for loading one value of type T asynchronously: loadData reports the value or the
 * failure through DataCallback, and cleanup and cancel are separate hooks.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface DataFetcher<T> {

  interface DataCallback<T> {
    void onDataReady(T data);

    void onLoadFailed(@NonNull Exception e);
  }

  void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

  void cleanup();

  void cancel();

  @NonNull
  DataSource3 getDataSource();

  @NonNull
  Class<T> getDataClass();
}
