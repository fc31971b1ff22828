/*
 * A Boolean constraint controller that reports index 6 and reads its flag from workSpec.j.b.
 */
package unnamed

class MeteredConstraintController(
    tracker: kl1<Boolean>
) : hl1<Boolean>(tracker) {

    val constraintIndex: Int = 6

    override fun a() = constraintIndex

    override fun b(workSpec: fja) = workSpec.j.b

    /**
     * Inverts the tracked value, so true gives false and false gives true.
     */
    override fun c(value: Boolean) = !value
}
