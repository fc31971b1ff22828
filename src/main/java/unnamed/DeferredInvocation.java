/*
 * Captures an owner, a target and a payload; when invoked it dispatches the payload to the target
 * and returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredInvocation extends LambdaBase implements Function0 {
    public final ComponentHost owner;
    public final DispatchTarget target;
    public final DispatchPayload payload;

    public DeferredInvocation(ComponentHost host, DispatchTarget dispatchTarget, DispatchPayload dispatchPayload) {
        super(0);
        this.owner = host;
        this.target = dispatchTarget;
        this.payload = dispatchPayload;
    }

    public final Object invoke() {
        // The dispatcher chain is read when invoke runs, not when the lambda is built.
        this.owner.component.scope.dispatcher.dispatch(this.target, this.payload);
        return null;
    }
}
