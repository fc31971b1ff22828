/*
 * Reads a local value through a Modifier node, failing if the node is not attached.
 */
package unnamed

public fun <T> kh1.readLocal(local: rk7<T>): T {
    check(V().P) {
        "Cannot read CompositionLocal because the Modifier node is not currently attached."
    }
    return t42.e(this).W.a(local)
}
