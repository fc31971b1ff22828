/*
 * Wraps a Kotlin Double-to-Double function as a Java DoubleUnaryOperator, forwarding each call
 * unchanged.
 */
package unnamed

import java.util.function.DoubleUnaryOperator

class DoubleFunctionAdapter2(val function: Function1<Double, Double>) :
    DoubleUnaryOperator {
    override fun applyAsDouble(operand: Double): Double {
        return function(operand)
    }
}
