/*
 * Passes the stored descriptor, the type arguments and the supplied refiner to
 * FlexibleTypeFactory.createRefinedType and returns its result.
 */
package unnamed

class RefinedTypesLambda(
  val arguments: List<TypeProjection?>,
  val attributes: TypeAttributes,
  typeConstructor: TypeConstructor,
  val descriptor: ClassDescriptorLike,
  nullable: Boolean,
) : Function1<SupertypeResolver, Any?> {
  override fun invoke(kotlinTypeRefiner: SupertypeResolver): Any? {
    return FlexibleTypeFactory.createRefinedType(descriptor, kotlinTypeRefiner, arguments)
  }
}
