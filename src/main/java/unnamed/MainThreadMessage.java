/*
 * Lazily builds the error text for a call made on the main thread, naming the current thread as
 * ThreadHelper reports it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MainThreadMessage extends LambdaBase implements Function0 {
    public static final MainThreadMessage INSTANCE = new MainThreadMessage(0);

    public MainThreadMessage(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return "Must not be called on a main thread, was called on " + ThreadHelper.threadInfo.currentName() + ".";
    }
}
