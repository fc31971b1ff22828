// Stand-in for androidx.recyclerview:recyclerview-selection (not served): maps adapter positions to
// stable selection keys. Only the members the app calls.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    private final int scope;

    protected ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    final boolean hasAccess(int scope) {
        return scope == this.scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
