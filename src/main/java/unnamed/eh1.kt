/*
 * Declares callbacks taking compositions, composers and movable content references, plus a
 * coroutine context and an int. Subclasses must implement a, b, d, f, g, h, i, m and p; c, k, l, n
 * and o do nothing by default, e returns the empty local map and j returns null.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class eh1 {
    abstract fun a(composition: CompositionHandle, content: ComposableBlock)
    abstract fun b(reference: MovableContentRef)
    open fun c() {}
    abstract fun d(): Boolean
    open fun e(): LocalValueMap = LocalValueMaps.EMPTY
    abstract fun f(): Int
    abstract fun g(): CoroutineContext
    abstract fun h(composition: CompositionHandle)
    abstract fun i(reference: MovableContentRef, data: MovableContentData)
    open fun j(reference: MovableContentRef): MovableContentData? {
        return null
    }
    open fun k(table: Set<Any>) {}
    open fun l(composer: ComposerHandle) {}
    abstract fun m(composition: CompositionHandle)
    open fun n() {}
    open fun o(composer: ComposerRef) {}
    abstract fun p(composition: CompositionHandle)
}
