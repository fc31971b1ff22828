/*
 * Supplies a ResourceLoader for values of type T on request.
 */
package unnamed;

public interface LoaderProvider2<T> {
    public ResourceLoader<T> provideLoader();
}
