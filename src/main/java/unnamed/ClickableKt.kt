package unnamed

import androidx.compose.ui.Modifier

/**
 * Passes true and onClick; the other two arguments are null.
 */
fun Modifier.clickable(onClick: () -> Unit): Modifier =
    androidx.compose.ui.c.a(this, androidx.compose.foundation.b(true, null, null, onClick))
