/*
 * Creates ComposableLambdaImpl instances, either cached in the composer's remembered slot under a
 * replaceable group or made fresh, and tests whether two recompose scopes count as equivalent.
 */
package unnamed

// Shifts the value by an amount that depends on the slot index.
fun shiftIndex(value: Int, index: Int) = value shl ((index % 10) * 3 + 1)

fun composableLambda(
  composer: Composer,
  key: Int,
  block: Any
): ComposableLambdaImpl {
  composer.startReplaceableGroup(key)
  // This is read inside the group, so a later call with the same key reuses the stored instance
  // and only swaps its block.
  val slot = composer.rememberedValue()
  val result =
    if (slot === Composer.Empty) {
      val value = ComposableLambdaImpl(key, true)
      composer.updateRememberedValue(value)
      value
    } else {
      slot as ComposableLambdaImpl
    }
  result.update(block)
  composer.endReplaceableGroup()
  return result
}

fun composableLambdaInstance(
  key: Int,
  block: Any,
  tracked: Boolean
): ComposableLambdaImpl {
  val result = ComposableLambdaImpl(key, tracked)
  result.update(block)
  return result
}

fun areEquivalent(old: RecomposeScope?, other: RecomposeScope): Boolean =
  when {
    // A null old scope, a scope with no owner or valid anchor, or the same scope or anchor all
    // count as equivalent.
    old == null -> true
    old is RecomposeScopeImpl && other is RecomposeScopeImpl -> {
      if (
        old.owner == null ||
          (old.anchor?.valid() != true) || (old == other || old.anchor == other.anchor)
      )
        true
      else false
    }
    else -> false
  }
