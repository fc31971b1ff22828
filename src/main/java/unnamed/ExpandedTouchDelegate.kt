package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Installed on an ad card: touches anywhere in [bounds] (the card's hit rectangle) go to
 * [delegateView] (the ad's action button), so the whole card acts as that button.
 */
class ExpandedTouchDelegate(
    bounds: Rect,
    delegateView: View,
    val card: View,
    val actionButton: View,
) : TouchDelegate(bounds, delegateView)
