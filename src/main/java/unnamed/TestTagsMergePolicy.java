/*
 * Two-argument merge function that ignores its second argument and returns the first, cast to
 * Boolean; a null first argument gives null.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class TestTagsMergePolicy extends LambdaBase implements Function2 {
    public static final TestTagsMergePolicy INSTANCE = new TestTagsMergePolicy(2);

    @Override
    public final Object invoke(Object p1, Object p2) {
        Boolean parentValue = (Boolean) p1;
        return parentValue;
    }

    public TestTagsMergePolicy(int arity) {
        super(arity);
    }
}
