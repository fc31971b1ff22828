package unnamed;

/**
 * Receives the result of an asynchronous call: the value on success, null (or a failure value the
 * caller defines) otherwise.
 */
public interface Callback<T> {
    /** Takes a place in a list of waiting callbacks without acting on the result. */
    Callback<Object> PLACEHOLDER = result -> {
    };

    void onResult(T result);
}
