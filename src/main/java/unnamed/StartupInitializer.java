/*
 * Builds a T from a Context and lists the initializer classes it depends on.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public interface StartupInitializer<T> {

    @NonNull
    List<Class<? extends StartupInitializer<?>>> getDependencies();

    @NonNull
    T create(@NonNull Context context);
}
