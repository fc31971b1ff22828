/*
 * Holds one Listener, which is passed to NullChecks.checkNotNull before it is stored.
 */
package unnamed;

public final class ListenerHolder {

    public final Listener listener;

    public ListenerHolder(Listener listener) {
        NullChecks.checkNotNull(listener);
        this.listener = listener;
    }

    public interface Listener {}
}
