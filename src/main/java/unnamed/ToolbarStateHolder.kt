/*
 * Groups a fragment, its toolbar config and a UserFlowFactory together.
 */
package unnamed

import androidx.fragment.app.Fragment as g

class ToolbarStateHolder(val fragment: g, val config: ToolbarConfig, val toolbarState: UserFlowFactory)
