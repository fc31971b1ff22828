/*
 * Combines two nv9 instances: a flag is true if either has it, lookups return b's non-null result
 * or else c's, and each transform runs through b first, then c.
 */
package unnamed

class qa2(@JvmField val b: nv9,
          @JvmField val c: nv9) : nv9() {
    override fun a(): Boolean {
        return b.a() || c.a()
    }

    override fun b(): Boolean {
        return b.b() || c.b()
    }

    override fun d(annotations: up): up {
        val filtered = b.d(annotations)
        return c.d(filtered)
    }

    override fun e(key: l75): jv9? {
        val firstResult = b.e(key)
        return firstResult ?: c.e(key)
    }

    override fun g(topLevelType: l75, position: d6a): l75 {
        val type = b.g(topLevelType, position)
        return c.g(type, position)
    }
}
