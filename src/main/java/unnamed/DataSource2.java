package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Each fetch delivers its result through the continuation it is given.
 */
public interface DataSource2 {
    Object fetchList(@NotNull List list, @NotNull FetchContinuation continuation);
    Object fetchByKey(@NotNull String key, @NotNull WebChatUrlFiltersContinuation continuation);
    Object fetchAll(@NotNull FetchContinuation continuation);
}
