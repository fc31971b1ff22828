/*
 * Toolbar settings: start destination ids, plus toolbar and container view ids with defaults.
 */
package unnamed

import com.opera.app.sports.R

data class ToolbarConfig(
    val startDestinations: Set<Int> = emptySet(),
    val viewId: Int = R.id.toolbar,
    val containerViewId: Int = R.id.toolbar_container,
)
