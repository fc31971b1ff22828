/*
 * Key whose equals and hashCode both throw a NullPointerException whenever they are called.
 */
package unnamed;

public final class ThrowingKey implements Keys.Key {
    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
