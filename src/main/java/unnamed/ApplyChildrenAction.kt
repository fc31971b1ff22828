/*
 * Inserts every stored value through the applier's insertTop in array order and ignores the other
 * two arguments; an empty array inserts nothing.
 */
package unnamed

class ApplyChildrenAction(private val values: Array<out Any>) :
  Function3<NodeApplier<Any?>, Any?, Any?, Unit> {
  override operator fun invoke(
                               applier: NodeApplier<Any?>,
                               another: Any?,
                               v: Any?
  ) {
    values.forEach { value ->
      applier.insertTop(value)
    }
    return Unit
  }
}
