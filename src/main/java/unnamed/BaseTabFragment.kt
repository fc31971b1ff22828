package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.opera.app.sports.ads.AdsFacade

/**
 * A home tab's fragment: its content is the layout getLayoutResId() names; its feed refreshes
 * when the tab becomes visible and pauses when it stops being visible.
 */
abstract class BaseTabFragment : BaseFragment() {

    init {
        // The tab host attaches only the current tab's fragment, so a tab is visible while it is started.
        userVisible = true
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /** Whether the content layout carries its own action bar. */
    open fun hasToolbar(): Boolean = false

    open fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutResId(), container, false)

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateContentView(inflater, container, savedInstanceState)

    open fun onResumeFeed() {}

    open fun onPauseFeed() {}

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) onResumeFeed() else onPauseFeed()
    }

    /** Ads are not shown while they are switched off remotely. */
    fun shouldHideAds(): Boolean = AdsFacade.isAdsDisabled()
}
