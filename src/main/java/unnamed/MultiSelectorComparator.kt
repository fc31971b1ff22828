/*
 * Orders values by each selector in turn; the first nonzero comparison decides, and all-equal
 * gives 0.
 */
package unnamed

class MultiSelectorComparator<T>(vararg val selectors: (T) -> Comparable<*>?) : Comparator<T> {

  override fun compare(a: T, b: T): Int =
    selectors.fold(0) { acc, selector ->
      if (acc != 0) acc
      else IntCompare.compareValues(selector(a) as Comparable<Any>?, selector(b) as Comparable<Any>?)
    }

}
