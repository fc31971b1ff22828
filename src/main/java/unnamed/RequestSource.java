/*
 * Single-method contract that turns an OkHttp Request into a non-null Response.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import okhttp3.Request;
import okhttp3.Response;

public interface RequestSource {
    @NotNull
    Response provide(@NotNull Request request);
}
