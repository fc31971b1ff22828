/*
 * A callback whose one method receives an Exception that was reported to it.
 */
package unnamed;

public interface ExceptionCallback {
    void onException(Exception exception);
}
