/*
 * Creates an RpcSession from an OkHttpClient and a handler function that accepts RpcMessage
 * values.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;

public interface ResultProvider {
    @NotNull
    RpcSession provide(@NotNull OkHttpClient okHttpClient, @NotNull Function1<? super RpcMessage, Unit> messageHandler);
}
