/*
 * Holds an Android View and exposes it as a ViewContainer.
 */
package unnamed

import android.view.View

class FeedView(val view: View) : ViewContainer
