/*
 * Contract for editing a sequence of child nodes of type N by index: insert, move, remove, set and
 * clear, with beginChanges and endChanges hooks.
 */
package unnamed;

public interface NodeApplier<N> {
    N current();

    void insertAt(int index, N instance);

    void insertTop(N instance);

    void clear();

    void moveNode(int from, int to, int count);

    void removeNode(int index, int count);

    void endChanges();

    void setAt(int index, N instance);

    void beginChanges();
}
