/*
 * Walks from the view up through each View parent and returns the first DestinationRegistry tagged
 * there. Throws if no view in that chain has one.
 */
package unnamed

import android.view.View

fun findNavController(view: View): DestinationRegistry =
generateSequence(view) { it.parent as? View }
.mapNotNull { it.getTag(R.id.nav_controller_view_tag) as? DestinationRegistry }
.firstOrNull() ?: throw IllegalStateException("View $view does not have a NavController set")
