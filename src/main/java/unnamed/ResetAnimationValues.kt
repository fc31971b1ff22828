package unnamed

/**
 * Sets both the lazy value and the offset of the given holder to zero.
 */
object ResetAnimationValues : (LazyHolder<*>) -> Unit {
    override fun invoke(anim: LazyHolder<*>) {
        anim.lazyValue = 0
        anim.offset = 0
    }
}
