/*
 * Holds fragment transition settings: four enable flags, a transition id defaulting to -1, and an
 * AnimationOptions object that buildAnimation fills in.
 */
package unnamed

class AnimationOptionsHolder {
    val animationOptions: AnimationOptions = AnimationOptions()
    var enterEnabled = false
    var exitEnabled = false
    var popEnterEnabled = false
    var popExitEnabled = false
    var transitionId = -1

    /**
     * Runs the caller's block on a fresh AnimationBuilder, then copies its four results into the
     * shared animationOptions, so each call replaces all four values.
     */
    fun buildAnimation(animBuilder: AnimationBuilder.() -> Unit) {
        AnimationBuilder().run {
            animBuilder()
            animationOptions.enter = enter
            animationOptions.exit = exit
            animationOptions.popEnter = popEnter
            animationOptions.popExit = popExit
        }
    }
}
