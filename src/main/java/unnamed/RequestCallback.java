/*
 * Two-method OkHttp callback: onFailure receives the call's IOException, and onResponse receives
 * the Response.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public interface RequestCallback {
    void onFailure(@NotNull Call call, @NotNull IOException e);

    void onResponse(@NotNull Call call, @NotNull Response response);
}
