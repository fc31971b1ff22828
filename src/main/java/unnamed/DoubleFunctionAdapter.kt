package unnamed

import java.util.function.DoubleUnaryOperator

class DoubleFunctionAdapter(private val function: DoubleMapping) : DoubleUnaryOperator {
    override fun applyAsDouble(operand: Double) = function(operand).toDouble()
}
