/*
 * Wraps Compose's clickable, always enabled, with no click label or role.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable as foundationClickable

fun Modifier.clickable(onClick: () -> Unit): Modifier =
    this.foundationClickable(true, null, null, onClick)
