/*
 * Combines MutableObservable and CoroutineScope into one type with no extra members.
 */
package unnamed;

public interface ResultSource2<T> extends MutableObservable<T>, CoroutineScope {
}
