package unnamed

import android.view.View

/** One splash screen: its view is made once, on first use, and shown only while its state is current. */
abstract class SplashViewHolder {
    private var view: View? = null

    abstract fun createView(): View

    fun getView(): View = view ?: createView().also { view = it }

    open fun updateVisibility(visible: Boolean, state: ChatLoadState) {
        getView().visibility = if (visible) View.VISIBLE else View.GONE
    }
}
