/*
 * Logging environments with fixed codes 0 to 3; size, required by Counted, returns the code
 * itself.
 */
package unnamed;

public enum LogEnvironment implements Counted {
    LOG_ENVIRONMENT_UNKNOWN(0), LOG_ENVIRONMENT_AUTOPUSH(1), LOG_ENVIRONMENT_STAGING(2), LOG_ENVIRONMENT_PROD(
        3);

    public final int value;

    LogEnvironment(int value) {
        this.value = value;
    }

    @Override
    public final int size() {
        return this.value;
    }
}
