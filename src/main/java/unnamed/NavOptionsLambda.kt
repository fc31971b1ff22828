/*
 * Shared function that applies AnimOptionsLambda to an AnimationOptionsHolder through
 * buildAnimation.
 */
package unnamed

import kotlin.jvm.internal.Lambda

public object NavOptionsLambda : Lambda<Unit>(1), Function1<AnimationOptionsHolder, Unit> {
        override fun invoke(navOptions: AnimationOptionsHolder) {
            navOptions.buildAnimation(AnimOptionsLambda)
        }
    }
