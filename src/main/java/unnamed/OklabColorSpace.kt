/*
 * Implements the Oklab color space, converting between Lab and XYZ through LMS with a cube-root
 * non-linearity, as the step comments mark. The forward path (a, h) takes XYZ to LMS, applies
 * signed cube roots, then goes to Lab; the reverse path (f, g, e) clamps Lab, maps it to LMS',
 * cubes, and maps to XYZ. All matrices are built once in the companion object.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

class OklabColorSpace(name: String, model: Long, id: Int) : ba1(name, model, id) {
    /**
     * c and b give per-component bounds that match the clamps below: L spans 0 to 1, the other two
     * components span -0.5 to 0.5.
     */
    override fun c(component: Int): Float = if (component == 0) 0f else -0.5f
    override fun b(component: Int): Float = if (component == 0) 1f else 0.5f

    override fun g(x: Float, y: Float, z: Float): Float {
        // Lab -> LMS'
        val lPrime = x.coerceIn(0f, 1f)
        val aPrime = y.coerceIn(-0.5f, 0.5f)
        val bPrime = z.coerceIn(-0.5f, 0.5f)
        val l = ca1.h(lPrime, aPrime, bPrime, labToLmsPrime)
        val m = ca1.i(lPrime, aPrime, bPrime, labToLmsPrime)
        val s = ca1.j(lPrime, aPrime, bPrime, labToLmsPrime)

        // LMS' -> LMS
        val l1 = l * l * l
        // Cubing undoes the signed cube root of a, negatives included: -2 cubed is -8.
        val m1 = m * m * m
        val s1 = s * s * s

        // LMS -> XYZ
        return ca1.j(l1, m1, s1, lmsToXyz)
    }

    companion object {
        @JvmField
        val xyzToLms: FloatArray = ca1.e(
            floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f,
                0.36186674f, 0.9293119f, 0.26436627f,
                -0.12885971f, 0.03614564f, 0.6338517f
            ),
            ca1.b(de.b.a, floatArrayOf(0.964212f, 1.0f, 0.8251883f), floatArrayOf(0.95042855f, 1.0f, 1.0889004f))
        )
        @JvmField
        val lmsPrimeToLab: FloatArray = floatArrayOf(
            0.21045426f, 1.9779985f, 0.025904037f,
            0.7936178f, -2.4285922f, 0.78277177f,
            -0.004072047f, 0.4505937f, -0.80867577f
        )

        /**
         * Computed with ca1.d from the matrices declared above, which must come first because
         * companion initializers run top to bottom.
         */
        @JvmField
        val lmsToXyz: FloatArray = ca1.d(xyzToLms)
        @JvmField
        val labToLmsPrime: FloatArray = ca1.d(lmsPrimeToLab)
    }

    /**
     * Works in place, so the caller's array is overwritten and returned.
     */
    override fun a(v: FloatArray): FloatArray {
        // XYZ -> LMS
        ca1.g(xyzToLms, v)

        // LMS non-linearity
        val e = 1.0f / 3.0f
        // Taking the sign apart keeps negative values negative, because pow with a fractional
        // exponent on a negative float gives NaN; e.g. -8 becomes -2.
        v[0] = sign(v[0]) * abs(v[0]).pow(e)
        v[1] = sign(v[1]) * abs(v[1]).pow(e)
        v[2] = sign(v[2]) * abs(v[2]).pow(e)

        // LMS' -> Lab
        ca1.g(lmsPrimeToLab, v)
        return v
    }

    override fun e(x: Float, y: Float, z: Float): Long {
        // Lab -> LMS'
        val lPrime = x.coerceIn(0f, 1f)
        val aPrime = y.coerceIn(-0.5f, 0.5f)
        val bPrime = z.coerceIn(-0.5f, 0.5f)
        val l = ca1.h(lPrime, aPrime, bPrime, labToLmsPrime)
        val m = ca1.i(lPrime, aPrime, bPrime, labToLmsPrime)
        val s = ca1.j(lPrime, aPrime, bPrime, labToLmsPrime)

        // LMS' -> LMS
        val l1 = l * l * l
        val m1 = m * m * m
        val s1 = s * s * s

        // LMS -> XYZ, x and y packed into one long
        val xx = ca1.h(l1, m1, s1, lmsToXyz)
        val yy = ca1.i(l1, m1, s1, lmsToXyz)
        // Only x and y are produced: xx fills the high 32 bits and yy the low 32. Masking stops
        // yy's sign extension from overwriting xx, e.g. bits 0x80000000 would otherwise set the
        // high half to all ones.
        return (xx.toBits().toLong() shl 32) or (yy.toBits().toLong() and 0xffffffffL)
    }

    override fun f(v: FloatArray): FloatArray {
        // Clip Lab values
        v[0] = v[0].coerceIn(0f, 1f)
        v[1] = v[1].coerceIn(-0.5f, 0.5f)
        v[2] = v[2].coerceIn(-0.5f, 0.5f)

        // Lab -> LMS'
        ca1.g(labToLmsPrime, v)

        // LMS cube root space -> LMS
        v[0] = v[0] * v[0] * v[0]
        v[1] = v[1] * v[1] * v[1]
        v[2] = v[2] * v[2] * v[2]

        // LMS -> XYZ
        ca1.g(lmsToXyz, v)
        return v
    }

    /**
     * Same forward path as a but on scalars, so no array is modified; the Lab result goes with
     * alpha and colorSpace to s91.a.
     */
    override fun h(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ba1): Long {
        val lPrime = ca1.h(x, y, z, xyzToLms)
        val mPrime = ca1.i(x, y, z, xyzToLms)
        val sPrime = ca1.j(x, y, z, xyzToLms)
        val l = sign(lPrime) * abs(lPrime).pow(1.0f / 3.0f)
        val m = sign(mPrime) * abs(mPrime).pow(1.0f / 3.0f)
        val s = sign(sPrime) * abs(sPrime).pow(1.0f / 3.0f)
        val xx = ca1.h(l, m, s, lmsPrimeToLab)
        val yy = ca1.i(l, m, s, lmsPrimeToLab)
        val zz = ca1.j(l, m, s, lmsPrimeToLab)
        return s91.a(xx, yy, zz, alpha, colorSpace)
    }
}
