/*
 * Deprecated final subclass of Base that declares no members of its own.
 */
package unnamed;

@Deprecated
public final class DeprecatedAlias extends Base {
}
