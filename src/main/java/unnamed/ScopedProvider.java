/*
 * javax.inject Provider subtype that declares no methods of its own.
 */
package unnamed;

import javax.inject.Provider;

public interface ScopedProvider<T> extends Provider<T> {
}
