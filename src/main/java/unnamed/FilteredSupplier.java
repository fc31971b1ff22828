/*
 * Supplies T values and reports whether it accepts a given value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface FilteredSupplier<T> {
    boolean accepts(@NotNull T t);

    T produce();
}
