/*
 * HandlerBase subclass that adds nothing and cannot be extended.
 */
package unnamed;

public final class FallbackHandler extends HandlerBase {
}
