/*
 * Function object that maps a ChangeSource to its result value.
 */
package unnamed

object ResultExtractor : Function1<ChangeSource, Any?> {
        override fun invoke(it: ChangeSource): Any? = it.result
    }
