/*
 * Wraps a Runnable so any throwable it raises is logged at SEVERE, with the task's string form,
 * before it propagates. Runtime exceptions and errors are rethrown unchanged; any other throwable
 * is wrapped in an AssertionError, since run cannot declare checked exceptions.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogExceptionRunnable implements Runnable {
    public static final Logger LOGGER = Logger.getLogger(LogExceptionRunnable.class.getName());
    public final Runnable task;

    public LogExceptionRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        Runnable task = this.task;
        try {
            task.run();
        } catch (Throwable th) {
            Logger logger = LOGGER;
            Level level = Level.SEVERE;
            // If task is null, task.run() throws a NullPointerException, which is logged with the
            // text null and rethrown.
            String valueOf = String.valueOf(task);
            StringBuilder sb = new StringBuilder(valueOf.length() + 24);
            sb.append("Exception while executing runnable ");
            sb.append(valueOf);
            logger.log(level, sb.toString(), th);
            Object sentinel = Sentinel.VALUE;
            if (th instanceof RuntimeException) {
                throw ((RuntimeException) th);
            } else if (th instanceof Error) {
                throw ((Error) th);
            } else {
                throw new AssertionError(th);
            }
        }
    }

    @Override
    public final String toString() {
        // For example, a task whose toString is Job gives LogExceptionRunnable(Job).
        String valueOf = String.valueOf(this.task);
        StringBuilder sb = new StringBuilder(valueOf.length() + 29);
        sb.append("LogExceptionRunnable(");
        sb.append(valueOf);
        sb.append(")");
        return sb.toString();
    }
}
