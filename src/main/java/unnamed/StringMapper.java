package unnamed;

/**
 * Single-method string transform, usable as a lambda.
 */
public interface StringMapper {
        /**
         * Apply some sort of mapping to the passed string.
         */
        String map(String string);
}
