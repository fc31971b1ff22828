/*
 * A Provider that builds a new AdLoader(false) on every get; Holder keeps one shared supplier.
 */
package unnamed;

public final class SharedSupplier implements Provider
{
    @Override
    public final Object get() {
        return new AdLoader(false);
    }
    
    public static final class Holder {
        public static final SharedSupplier INSTANCE;
        
        static {
            INSTANCE = new SharedSupplier();
        }
    }
}
