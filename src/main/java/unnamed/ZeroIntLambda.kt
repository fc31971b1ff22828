/*
 * Maps any class id to zero, building zero-filled lists.
 */
package unnamed

object ZeroIntLambda : (ClassId) -> Int {
    override fun invoke(it: ClassId): Int = 0
}
