/*
 * Contract for a store with removal by index, clearing, typed lookup by key, peek and put.
 */
package unnamed;

public interface Storage {
    void removeKey(int index);

    void clearAll();

    <T> T getValue(int key, Class<T> type);

    Object peek();

    <T> void put(T value);
}
