/*
 * A function object that maps any item to its asStableItem() result.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object ItemMapper : Lambda<Any?>(1), (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return item.asStableItem()
    }
}
