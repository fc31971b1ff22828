/*
 * Declares one processing step, given a request and a continuation, plus an options provider.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ChainHandler {

    interface Provider {
        @NotNull
        ChainOptions getOptions();
    }

    Object process(@NotNull ChainRequest request, @NotNull Continuation2 continuation);
}
