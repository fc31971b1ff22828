/*
 * On each invoke, runs the provider's stored computation and returns owner.asSupertype applied to
 * the resulting TypeArgumentMarker.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ResultSupplier3 extends LambdaBase implements Function0 {
    public final SupertypeResolver owner;
    public final LazyKotlinType provider;

    public ResultSupplier3(SupertypeResolver resolver, LazyKotlinType lazyKotlinType) {
        super(0);
        this.owner = resolver;
        this.provider = lazyKotlinType;
    }

    public final Object invoke() {
        TypeArgumentMarker jSubstitutor = this.provider.computation.invoke();
        return this.owner.asSupertype(jSubstitutor);
    }
}
