/*
 * A function object that copies sixteen values from an nt8 into an iy3 when invoked. It passes
 * each config field to one target method, in a fixed order.
 */
package unnamed

class SettingsApplier(private val config: nt8) : (iy3) -> Unit {

    override fun invoke(target: iy3) {
        target.k(config.Q)
        target.h(config.R)
        target.j(config.S)
        target.m(config.T)
        target.f(config.U)
        target.q(config.V)
        target.p(config.W)
        target.d(config.X)
        target.e(config.Y)
        target.o(config.Z)
        target.c0(config.a0)
        target.S(config.b0)
        target.Z(config.c0)
        target.U(config.d0)
        target.d0(config.e0)
        target.i(config.f0)
    }
}
