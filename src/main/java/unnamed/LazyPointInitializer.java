/*
 * Zero-argument function, shared as one static instance, that returns a new Color2 wrapping
 * Color2.DEFAULT on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyPointInitializer extends LambdaBase implements Function0 {
    public static final LazyPointInitializer instance = new LazyPointInitializer(0);

    @Override
    public final Object invoke() {
        long color = Color2.DEFAULT;
        return new Color2(color);
    }

    public LazyPointInitializer(int i) {
        super(i);
    }
}
