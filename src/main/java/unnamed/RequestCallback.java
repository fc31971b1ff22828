package unnamed;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the outcome of an HttpCall: an IOException on failure, or the response.
 */
public interface RequestCallback {
    void onFailure(@NotNull HttpCall call, @NotNull IOException e);

    void onResponse(@NotNull HttpCall call, @NotNull HttpResponse response);
}
