package unnamed

/**
 * A function object that returns a render entry's source value.
 */
public object RenderSourceGetter : Function1<RenderEntry<*>, Any?> {
  override fun invoke(it: RenderEntry<*>): Any? {
    return it.source().value
  }
}
