/*
 * Gives callers a Loader through a single getter.
 */
package unnamed;

public interface LoaderProvider {

	Loader getLoader();
}
