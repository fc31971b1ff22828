/*
 * Sequence2 that adds findIndex, which maps an int index to an int result.
 */
package unnamed;

public interface IndexedSequence<T> extends Sequence2<T> {
   int findIndex(int index);
}
