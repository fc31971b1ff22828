/*
 * Wraps a Long constant; toString renders 5 as "5.toLong()".
 */
package unnamed

class LongConstant(value: Long) : hr4<Long>(value) {
    override fun a(module: zb6): l75 {
        val builtIns = module.r()
        return builtIns.s(ag7.LONG)
    }

    override fun toString(): String = "${(a_4 as Number).toLong()}.toLong()"
}
