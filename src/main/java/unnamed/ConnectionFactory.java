/*
 * Builds a FootballWebHost from an Android context and a URL.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ConnectionFactory {
    @NotNull
    FootballWebHost create(@NotNull Context context, String url);
}
