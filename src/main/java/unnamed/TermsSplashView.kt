package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R

/**
 * The terms step of the splash flow (every state keyed "terms"): the logo, the terms text and the
 * accept button, or a progress bar while the terms load. Accepting stores "accepted_terms" and
 * moves the flow on from TERMS_READY.
 */
class TermsSplashView(
    private val activity: FragmentActivity,
    private val container: ViewGroup,
    private val splashDelegator: SplashDelegator,
) : SplashViewHolder() {

    /** Told when the user accepts the terms. */
    fun interface TermsCallback {
        fun onTermsAccepted(source: Any?)
    }

    val callback = TermsCallback { splashDelegator.onStateChanged(ChatLoadState.TERMS_READY) }

    override fun createView(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.splash_terms_layout, container, false)
        view.findViewById<View>(R.id.splash_terms_accept_button)!!.setOnClickListener { button ->
            AppServices.getSharedPreferences(1).edit().putBoolean("accepted_terms", true).apply()
            callback.onTermsAccepted(button)
        }
        return view
    }

    /** The logo (the transition from the theme's splash animates its size). */
    fun getSplashView(): View = getView().findViewById(R.id.splash_terms_logo)!!

    override fun updateVisibility(visible: Boolean, state: ChatLoadState) {
        super.updateVisibility(visible, state)
        val view = getView()
        val loading = state == ChatLoadState.TERMS_LOADING
        val ready = state == ChatLoadState.TERMS_READY
        view.findViewById<View>(R.id.splash_terms_progress)!!.visibility = if (loading) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.splash_terms_accept_button)!!.visibility = if (ready) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.splash_terms_text)!!.visibility = if (ready) View.VISIBLE else View.INVISIBLE
        // The theme's splash gives way to the logo of this step (no animation here), then the terms show.
        if (visible && state == ChatLoadState.THEME_TO_LOGO_TRANSITION) {
            view.post { splashDelegator.showState(ChatLoadState.TERMS_READY) }
        }
    }
}
