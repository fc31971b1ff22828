/*
 * Submits a typed request and returns a task that yields its R result.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import com.opera.hype.net.Request;

public interface RequestExecutor {
    @NotNull
    <R> PriorityCommandTask<R> execute(@NotNull Request<R> request);
}
