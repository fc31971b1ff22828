/*
 * A collection that can also be viewed as a Set.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface SetView<E> extends Collection<E> {
    Set<E> asSet();
}
