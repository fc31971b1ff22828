/*
 * Supplies, as a Function0, an error message naming the current thread for when code that must run
 * on a blocking thread runs elsewhere.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BlockingThreadCheck extends LambdaBase implements Function0 {
	public final static BlockingThreadCheck INSTANCE = new BlockingThreadCheck(0);

	public BlockingThreadCheck(int i) {
		super(i);
	}

	@Override
	public final Object invoke() {
		ThreadHelper.Companion.getClass();
		return "Must be called on a blocking thread, was called on " + ThreadHelper.Threads.currentName() + '.';
	}
}
