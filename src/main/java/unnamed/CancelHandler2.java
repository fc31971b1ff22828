/*
 * A Function1 callback that ignores its cause argument. It writes the waiter's lockOwner into the
 * SharedLock's owner field through ownerUpdater, then calls release() with that same owner.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelHandler2 extends LambdaBase implements Function1 {
    public final SharedLock owner;
    public final SharedLock.Waiter state;

    public CancelHandler2(SharedLock lock, SharedLock.Waiter waiter) {
        super(1);
        this.owner = lock;
        this.state = waiter;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object cause) {
        SharedLock.ownerUpdater.set(this.owner, this.state.lockOwner);
        this.owner.release(this.state.lockOwner);
        return Unit.INSTANCE;
    }
}
