package unnamed

class DoubleValue(value: Double) : al1<Double>(value) {
    override fun a(module: zb6): l75 {
        return module.r().s(ag7.DOUBLE)
    }

    override fun toString(): String = "$value.toDouble()"
}
