/*
 * Lazily yields every element of the receiver sequence, then the one extra element.
 */
package unnamed

fun <T: Any?> Sequence<T>.addLast(element: T): Sequence<T> = sequence {
  yieldAll(this@addLast)

  yield(element)
}
