/*
 * Supplies the NetworkManager held by AppServices when the value is created.
 */
package unnamed;

public final class LazyNetworkManager extends LazyValue {
    @Override // unnamed.LazyValue
    public final Object create() {
        return (NetworkManager) AppServices.lazyNetworkManager.get();
    }
}
