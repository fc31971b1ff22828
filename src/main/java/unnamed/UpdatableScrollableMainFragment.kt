package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback

/**
 * A page of the main tabs: its content is inflated from [layoutResId], and [onFirstLoad] runs the
 * first time the page becomes visible.
 */
abstract class UpdatableScrollableMainFragment : BaseFragment() {

    abstract val layoutResId: Int

    /** The fragment's system back callback (BaseFragment.backPressedCallback). */
    val backPressCallback: OnBackPressedCallback get() = backPressedCallback

    /** True while the page is visible to the user. */
    val isShowing: Boolean get() = userVisible

    private var firstLoadDone = false

    open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId, container, false)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateContentView(inflater, container, savedInstanceState)

    abstract fun onFirstLoad()

    open fun isCacheable(): Boolean = false

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible && !firstLoadDone) {
            firstLoadDone = true
            onFirstLoad()
        }
    }
}
