/*
 * Builds an hs3 from a RequestContext through one method.
 */
package unnamed;

public interface RequestFactory {
    hs3 create(RequestContext context);
}
