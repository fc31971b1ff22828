/*
 * Builds an error type of kind CANNOT_COMPUTE_ERASED_BOUND, labelled with the stored type's string
 * form, on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ErasedBoundError extends FunctionBase implements Function0 {

    public final TypeRef type;

    @Override
    public final Object invoke() {
        return CapturedTypeScopes.createError(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, this.type.toString());
    }

    public ErasedBoundError(TypeRef typeRef) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.type = typeRef;
    }
}
