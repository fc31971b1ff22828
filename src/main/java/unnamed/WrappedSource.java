/*
 * Adds nothing to SourceWrapper; it only passes a DiskCacheFactory to the parent constructor.
 */
package unnamed;

public final class WrappedSource extends SourceWrapper {
    public WrappedSource(DiskCacheFactory loader) {
        super(loader);
    }
}
