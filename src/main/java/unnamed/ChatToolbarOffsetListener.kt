/*
 * Cross-fades the chat settings toolbar content against the header views as the app bar collapses.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment

class ChatToolbarOffsetListener(
    private val fragment: ChatSettingsFragment,
    private val views: ListLayoutBinding
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val range = appBarLayout!!.totalScrollRange
        // The offset runs from 0 when expanded to -range when collapsed, so ratio goes from 1 to
        // 0; with a range of 200 and an offset of -50, ratio is 0.75 and the toolbar content alpha
        // is 0.25. A range of 0 gives NaN.
        val ratio: Float = (offset + range).toFloat() / range
        val toolbar: Toolbar = views.toolbarContainer.toolbar
        ViewCompat.requireViewById<View>(toolbar, R.id.toolbar_content).alpha = 1 - ratio
        views.header.footerBinding.root.alpha = ratio
        views.header.label.alpha = ratio
        views.header.headerBinding.root.alpha = ratio
    }
}
