/*
 * A BaseDataSource that also exposes a non-null ReflectAnnotation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StorageProvider extends BaseDataSource {

    @NotNull
    ReflectAnnotation getReflectAnnotation();
}
