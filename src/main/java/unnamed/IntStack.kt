/*
 * Int stack on an array that push doubles whenever it is full.
 */
package unnamed

internal class IntStack {
  var stack = IntArray(10)
  var size = 0

  fun push(element: Int) {
    if (size >= stack.size) {
      stack = stack.copyOf(stack.size * 2)
    }
    stack[size++] = element
  }

  fun pop(): Int = stack[--size]
}
