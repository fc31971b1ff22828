package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResultProvider {
    @NotNull
    RpcSession provide(@NotNull RequestSpec requestSpec, @NotNull MessageHandler messageHandler);
}
