/*
 * Supplies random values from the calling thread's ThreadLocalRandom. Both constructors pass 0 to
 * the superclass, and the Int argument is ignored.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource {

    constructor() : super(0)

    constructor(i: Int) : super(0)

    override fun nextIntRange(from: Int, until: Int) =
            ThreadLocalRandom.current().nextInt(from, until)

    override fun getRandom(): Random =
            ThreadLocalRandom.current()
}
