/*
 * A single shared function object that ignores its context and returns an empty list.
 */
package unnamed

import android.content.Context

internal class NoOpContextCallback private constructor() : (Context) -> List<Nothing> {
    override fun invoke(context: Context): List<Nothing> = emptyList()

    companion object {
        val instance = NoOpContextCallback()
    }
}
