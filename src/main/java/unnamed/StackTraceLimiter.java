/*
 * Caps stack traces at maxSize elements by cutting out the middle.
 */
package unnamed;

public final class StackTraceLimiter implements StackTraceTrimmer {

    public final int maxSize = 1024;

    // Keeps the head and the tail of an over-long stack trace.
    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
        StackTraceElement[] stackTraceElements = stackTrace;
        int oldSize = stackTraceElements.length;
        if (oldSize <= maxSize) {
            return stackTraceElements;
        } else {
            // Example: with 3000 elements, indices 0 to 511 and 2488 to 2999 are kept, 1024 in
            // all; traces of 1024 or fewer come back as the same array.
            int leftHalfSize = maxSize / 2;
            int rightHalfSize = maxSize - leftHalfSize;
            StackTraceElement[] newStackTrace = new StackTraceElement[maxSize];
            System.arraycopy(stackTraceElements, 0, newStackTrace, 0, rightHalfSize);
            System.arraycopy(stackTraceElements, oldSize - leftHalfSize, newStackTrace, rightHalfSize, leftHalfSize);
            return newStackTrace;
        }
    }
}
