/*
 * Maps a KotlinType to its toString() text, with TO_STRING as one shared instance.
 */
package unnamed

class ToStringFunction(i: Int) : BaseLambda(i), Function1<KotlinType, String> {
  override fun invoke(p1: KotlinType): String {
    val message = p1.toString()
    return message
  }

  companion object {
    @JvmField
    val TO_STRING =
      ToStringFunction(1)
  }
}
