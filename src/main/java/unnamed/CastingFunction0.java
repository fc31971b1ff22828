/*
 * Wraps a no-argument function and casts each value it returns to ViewModelStoreOwner, so a wrong
 * type fails at invoke time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CastingFunction0 extends LambdaBase implements Function0 {
    public final Function0 block;

    public CastingFunction0(OwnerProducer producer) {
        super(0);
        this.block = producer;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.block.invoke();
    }
}
