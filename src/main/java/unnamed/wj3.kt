/*
 * Serializes parallel name and value lists as name=value pairs joined by '&'; for example, names
 * [q, n] and values [x, 1] give q=x&n=1. Writing and measuring share the routine d, and b needs at
 * least as many entries as a.
 */
package unnamed

import java.nio.charset.Charset

class wj3(encodedNames: ArrayList<String>, encodedValues: ArrayList<String>) : m08() {

    val a: List<String> = q4a.y(encodedNames)
    val b: List<String> = q4a.y(encodedValues)

    override fun b(): q26 {
        return c
    }

    override fun a(): Long {
        return d(null, true)
    }

    override fun c(sink: ji0) {
        d(sink, false)
    }

    /**
     * Either writes this request to [sink] or measures its content length.
     */
    fun d(sink: ji0?, countBytes: Boolean): Long {
        var byteCount: Long = 0
        val buffer: ci0

        if (countBytes) {
            buffer = ci0()
        } else {
            buffer = sink!!.d()
        }

        var i = 0
        val size = a.size
        while (i < size) {
            if (i > 0) buffer.U0('&'.toInt())
            buffer.n1(a[i])
            buffer.U0('='.toInt())
            buffer.n1(b[i])
            i++
        }

        // In counting mode the pairs go into a scratch ci0 and its b field is returned; writing
        // mode returns 0.
        if (countBytes) {
            byteCount = buffer.b
            buffer.D()
        }

        return byteCount
    }

    class a(
        val a: Charset? = null
    ) {
        val b = ArrayList<String>()
        val c = ArrayList<String>()

    }

    companion object {
        @JvmField
        val c: q26 = q26.a.a("application/x-www-form-urlencoded")
    }
}
