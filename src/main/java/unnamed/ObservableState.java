/*
 * Mutable observable whose values can also be read as a ValueStream.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ObservableState<T> extends MutableObservable<T> {
    @NotNull
    ValueStream<T> asFlow();
}
