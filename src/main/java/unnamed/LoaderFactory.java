/*
 * Builds a ModelLoader from T to Y using the given registry.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LoaderFactory<T, Y> {
  @NonNull
  ModelLoader<T, Y> build(@NonNull ModelLoaderRegistry registry);
}
