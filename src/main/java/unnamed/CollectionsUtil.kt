package unnamed

import java.util.AbstractList
import java.util.NoSuchElementException
import java.util.RandomAccess

/**
 * Adds all elements from this Iterable<T> to the specified collection.
 */
fun <T> Iterable<T>.addTo(collection: MutableCollection<in T>) {
    // A Collection is added through one addAll call; any other Iterable is added element by
    // element.
    if (this is Collection) {
        collection.addAll(this)
    } else {
        for (item in this) {
            collection.add(item)
        }
    }
}

/**
 * Adds all elements of the given array to this list.
 */
fun <T> AbstractList<in T>.addElements(elements: Array<out T>) {
    addAll(elements.asList())
}

/**
 * Returns a collection containing all elements from this Iterable<T>.
 * The returned collection is either the original collection
 * or a list created from Iterable<T> via standard `toList` call.
 */
fun <T> Iterable<T>.toCollection(): Collection<T> =
    when (this) {
        is Collection<T> -> this
        else -> toList()
    }

/**
 * Removes all elements from this [MutableIterable] that match the given [predicate]
 * or not match the given [predicate] depends on [removeUntil] value.
 */
fun <T> MutableIterable<T>.removeAll(
    predicate: (T) -> Boolean,
    removeUntil: Boolean
): Boolean {
    // Becomes true once any element has been removed.
    var result = false
    val each = iterator()
    while (each.hasNext()) {
        // Removes elements whose predicate result equals removeUntil, so true removes matches and
        // false removes non-matches.
        if (predicate(each.next()) == removeUntil) {
            each.remove()
            result = true
        }
    }
    return result
}

/**
 * Removes from this list (in place) all elements that match the given [predicate].
 */
fun <T> AbstractList<T>.filterInPlace(predicate: (T) -> Boolean) {
    // Lists without random access go through the iterator, because indexed reads and writes on
    // them are not constant time.
    if (this !is RandomAccess) {
        (this as MutableIterable<T>).removeAll(predicate, true)
        return
    }
    // Moves kept elements to the front, then trims the tail. For example, removing evens from
    // [1,2,3,4] copies 3 to index 1 and ends with writeIndex 2. Indices 3 and 2 are then removed,
    // leaving [1,3].
    var writeIndex = 0
    for (readIndex in 0..lastIndex) {
        val element = this[readIndex]
        if (predicate(element)) continue
        if (writeIndex != readIndex) this[writeIndex] = element
        writeIndex++
    }
    if (writeIndex < size) {
        // Removing from the end means no remaining element is shifted.
        for (removeIndex in lastIndex downTo writeIndex) {
            removeAt(removeIndex)
        }
    }
}

/**
 * Removes first element from this [MutableList].
 * @throws NoSuchElementException if the list is empty.
 */
fun <T> MutableList<T>.removeFirst(): T {
    // Checked up front so an empty list throws NoSuchElementException rather than an index error.
    if (isEmpty()) throw NoSuchElementException("List is empty.")
    return removeAt(0)
}

/**
 * Removes last element from this [ArrayList].
 * @throws NoSuchElementException if the list is empty.
 */
fun <T> ArrayList<T>.removeLast(): T {
    if (isEmpty()) throw NoSuchElementException("List is empty.")
    return removeAt(lastIndex)
}
