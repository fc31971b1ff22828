/*
 * Runs the effect with EffectScopes.scope when remembered and disposes its result when forgotten;
 * abandonment does nothing.
 */
package unnamed

class EffectObserver(
  private val effect: (DisposableEffectScope) -> DisposableEffectResult
) : RememberObserver {

  private var effectResult: DisposableEffectResult? = null

  override fun onRemembered() {
    effectResult = effect(EffectScopes.scope)
  }

  override fun onAbandoned() {
  }

  override fun onForgotten() {
    effectResult?.dispose()
    effectResult = null
  }
}
