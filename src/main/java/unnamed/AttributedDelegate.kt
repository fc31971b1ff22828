/*
 * Pairs a delegated simple type with attributes, and withDelegate keeps those same attributes when
 * swapping in a new delegate.
 */
package unnamed

class AttributedDelegate(delegate: SimpleType, override val attributes: TypeAttributes) :
  DelegatingSimpleTypeBase(delegate) {
  override fun withDelegate(
    delegate: SimpleType
  ): DelegatingSimpleType {
    return AttributedDelegate(delegate, attributes)
  }
}
