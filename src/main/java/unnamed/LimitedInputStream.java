/*
 * Caps how many bytes can be read or skipped after mark. mark sets mRemaining to the read limit,
 * each read or skip is clamped by bytesAllowed and charged by consumeBytes, and reset lifts the
 * cap again; Integer.MIN_VALUE in mRemaining means no limit.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * A filtered input stream that can restrict the number of bytes read or skipped. If the filter
 * reaches the limit, it will return EOF instead of forwarding the read.
 */
public final class LimitedInputStream extends FilterInputStream {

	public int mRemaining = Integer.MIN_VALUE;

	public LimitedInputStream(@NonNull WrappedInputStream in) {
		super(in);
	}

	@Override
	public final int available() throws IOException {
		return mRemaining == Integer.MIN_VALUE ? super.available() :
				Math.min(mRemaining, super.available());
	}

	/**
	 * Returns -1 once the budget is exhausted, otherwise the request clamped to mRemaining; for
	 * example, with mRemaining 3 a request for 10 yields 3, and with no limit it yields 10.
	 */
	public final long bytesAllowed(long amount) {
		if (mRemaining == 0) {
			return -1;
		}
		return mRemaining != Integer.MIN_VALUE && amount > mRemaining ?
				mRemaining : amount;
	}

	public final void consumeBytes(long amount) {
		// A -1 result from the underlying stream marks end of stream and must not be added back to
		// the budget.
		if (mRemaining == Integer.MIN_VALUE || amount == -1) {
			return;
		}
		mRemaining = (int) (mRemaining - amount);
	}

	@Override
	public final synchronized void mark(int readlimit) {
		super.mark(readlimit);
		mRemaining = readlimit;
	}

	@Override
	public final int read() throws IOException {
		if (bytesAllowed(1) == -1) {
			return -1;
		}
		int result = super.read();
		consumeBytes(1);
		return result;
	}

	@Override
	public final int read(@NonNull byte[] b, int offset, int length) throws IOException {
		int allowed = (int) bytesAllowed(length);
		if (allowed == -1) {
			return -1;
		}
		int result = super.read(b, offset, allowed);
		consumeBytes(result);
		return result;
	}

	@Override
	public final synchronized void reset() throws IOException {
		super.reset();
		mRemaining = Integer.MIN_VALUE;
	}

	@Override
	public final long skip(long amount) throws IOException {
		amount = bytesAllowed(amount);
		if (amount == -1) {
			return 0;
		}
		long result = super.skip(amount);
		consumeBytes(result);
		return result;
	}
}
