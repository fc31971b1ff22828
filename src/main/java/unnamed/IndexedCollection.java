/*
 * Abstract position-indexed container with size, get, set and iteration, marked with Kotlin's
 * KMappedMarker interface.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class IndexedCollection<T> implements Iterable<T>, KMappedMarker {
    public abstract int size();
    public abstract T get(int position);
    /**
     * The value is annotated not-null, so null values are outside this contract.
     */
    public abstract void set(int position, @NotNull T value);
    @Override
    public abstract Iterator<T> iterator();
}
