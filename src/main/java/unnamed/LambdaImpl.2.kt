/*
 * Base for suspend lambdas with a fixed arity; toString renders a lambda only when no completion
 * is attached.
 */
package unnamed

internal abstract class LambdaImpl(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {

    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            LambdaRenderer.factory.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
