/*
 * Present case of Maybe: wraps one value, always reports it present, and compares, hashes and
 * prints by that value.
 */
package unnamed;

public final class OptionalValue<T> extends Maybe<T> {
    public final T value;

    public OptionalValue(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return this.value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public boolean equals(Object objectIn) {
        boolean result;
        // Any non-OptionalValue, including null, is unequal; value is dereferenced here and in
        // hashCode, so both need it non-null.
        if (objectIn instanceof OptionalValue) {
            OptionalValue objectCast = (OptionalValue)objectIn;
            result = this.value.equals(objectCast.value);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public String toString() {
        String valueStr = String.valueOf(this.value);
        // 13 is the 12 characters of "Optional.of(" plus the closing parenthesis, so a value
        // printing as abc gives the 16-character Optional.of(abc).
        return new StringBuilder(valueStr.length() + 13).append("Optional.of(").append(valueStr).append(')').toString();
    }
}
