package unnamed

import java.util.Random

/**
 * Random source backed by one [java.util.Random] per thread.
 */
class RandomProvider : AbstractRandomAdapter() {

    /**
     * Each thread gets its own Random, created on its first get.
     */
    val randomHolder = RandomThreadLocal()

    override val random: Random
        get() = randomHolder.get()

    class RandomThreadLocal : ThreadLocal<Random>() {

        override fun initialValue(): Random = Random()
    }
}
