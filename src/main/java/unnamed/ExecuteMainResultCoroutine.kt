/*
 * Passes owner, arguments.g, targetValue, block and whether a bitmap was given into pr7, then
 * awaits c(owner).
 */
package unnamed

import android.graphics.Bitmap

suspend fun executeMainResultCoroutine(
    owner: xj4,
    arguments: lr7,
    targetValue: fv8,
    block: wo2,
    callback: Bitmap?,
): Any? {
    val externalArgs = arguments.g
    return pr7(owner, externalArgs, 0, owner, targetValue, block, callback != null).c(owner)
}
