package unnamed;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public final class WaitTimeoutException extends CancellationException {
	
	/** Creates the exception for a wait that took longer than the given milliseconds. */
	public WaitTimeoutException(long timeoutMs) {
		super("Timed out waiting for " + timeoutMs + " ms");
	}
	
	@NotNull
	@Override
	public Throwable fillInStackTrace() {
		// The stack trace is left empty, so creating this exception does not walk the stack.
		setStackTrace(new StackTraceElement[0]);
		return this;
	}
}
