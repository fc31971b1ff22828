/*
 * BaseFlags subclass that declares a single flags constant with the value zero.
 */
package unnamed;

public final class DefaultValues extends BaseFlags {
    public final static int DEFAULT_FLAGS = 0;
}
