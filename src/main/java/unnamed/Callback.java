package unnamed;

/**
 * Receives the result of an asynchronous call: the value on success, null (or a failure value the
 * caller defines) otherwise.
 */
public interface Callback<T> {
    void onResult(T result);
}
