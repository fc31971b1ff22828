package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Iterator whose hasNext check suspends through a continuation, while next is plain.
 */
public interface SuspendIterator<E> {

    E next();

    Object hasNextSuspend(@NotNull Continuation3<? super Boolean> arg);
}
