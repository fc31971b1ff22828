/*
 * Runs the splash flow. Each ChatLoadState maps to a cached view holder inflated into a container
 * taken from the stub. transitionTo hides the old holder, adds the new view, animates it in, and
 * removes the previous view once the animation ends. resolveState picks the state that follows the
 * terms step from stored privacy acceptance and a remote config flag. FINISHED ends the flow
 * through the finish callback. All transitions share currentState and currentAnimator, so each new
 * transition cancels the running animation.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import android.animation.AnimatorListenerAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class SplashScreenController(
    private val mActivity: FragmentActivity,
    private val mWindow: Window,
    private val mContainerStub: ViewStub,
    mOnFinishCallback: FinishCallback,
) : SplashDelegator {

    private val onFinishCallback: Callback<Void> = mOnFinishCallback
    val activity: FragmentActivity get() = mActivity

    /** The window's decor (MainActivity clears its background when the splash fades). */
    val decorView: View get() = mWindow.decorView

    /** The splash container, inflated from its stub by the first screen the flow shows. */
    val splashView: Lazy<ViewGroup> get() = containerLazy

    /** Takes the splash off the screen once its fade has ended. */
    fun remove() {
        // The container is removed only if it has been inflated, since reading value here would
        // otherwise inflate the stub just to remove it.
        if (containerLazy.isInitialized()) {
            val view = containerLazy.value
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
    /**
     * A ViewStub can inflate only once, and lazy makes every later read reuse that same container.
     */
    internal val containerLazy = lazy {
        mContainerStub.inflate() as ViewGroup
    }
    /**
     * Holders are keyed by state.getKey(), so states with the same key share one holder.
     */
    private val viewCache = HashMap<String, SplashViewHolder>()
    var currentState: ChatLoadState? = null
    var currentAnimator: Animator? = null

    override fun showState(state: ChatLoadState) {
        transitionTo(state)
    }

    /**
     * Acts only when the reported state is the one on screen, then moves to whatever resolveState
     * returns for it.
     */
    override fun onStateChanged(state: ChatLoadState) {
        if (currentState == state) {
            val localState = resolveState(state)
            transitionTo(localState)
        }
    }

    override fun privacySettings() = showState(ChatLoadState.PRIVACY_SETTINGS)

    override fun requestPrivacyAuthorization() {
        // Acceptance is saved before the state check, and onStateChanged moves on only if PRIVACY
        // is the current state.
        AppServices.getSharedPreferences(1).edit().putBoolean("accepted_privacy", true).apply()
        onStateChanged(ChatLoadState.PRIVACY)
    }

    fun checkTerms() {
        // With no stored user id, UserIdResultHandler takes over after the fetch. Otherwise the
        // terms screen shows unless terms were already accepted, in which case resolveState picks
        // the next state.
        if (AppServices.getMatchRepository().getUserId(LocaleUtils.getCountry(), LocaleUtils.getLanguage()) == null) {
            val country = LocaleUtils.getCountry()
            val language = LocaleUtils.getLanguage()
            val storage = AppServices.getSportsApiClient()
            val finalCallback = UserIdResultHandler(this, country, language)
            SportsApiClient.fetchUserId(storage.newsClient, finalCallback)
        } else {
            val prefs = AppServices.getSharedPreferences(1)
            val accepted = prefs.getBoolean("accepted_terms", false)
            val finalState = if (!accepted) {
                ChatLoadState.TERMS_READY
            } else {
                resolveState(ChatLoadState.TERMS_READY)
            }
            transitionTo(finalState)
        }
    }

    fun getOrCreateView(state: ChatLoadState): SplashViewHolder? {
        return viewCache[state.getKey()] ?: run {
            val container = containerLazy.value
            // Views are chosen by ordinal. Ordinals 1 to 4 all get a TermsSplashView. Ordinal 7
            // has no view, so nothing is cached and null is returned.
            val newView = when (state.ordinal) {
                2, 4 -> TermsSplashView(mActivity, container, this)
                5 -> SplashPrivacyView(mActivity, container, this)
                6 -> SplashSettingsView(mActivity, container, this)
                0 -> NoNetworkView(mActivity, container)
                1 -> TermsSplashView(mActivity, container, this)
                3 -> TermsSplashView(mActivity, container, this)
                7 -> null
                else -> throw NoWhenBranchMatchedException()
            }
            if (newView != null) {
                viewCache[state.getKey()] = newView
                newView
            } else {
                null
            }
        }
    }

    fun transitionTo(newState: ChatLoadState) {
        // Asking for the current state again does nothing.
        if (currentState != newState) {
            val oldState = currentState
            if (oldState != null) {
                viewCache[oldState.getKey()]?.updateVisibility(false, oldState)
            }
            val previousState = currentState
            currentState = newState
            // Cancelling a running animator still calls its onAnimationEnd, so the previous
            // transition's cleanup runs before this one starts.
            currentAnimator?.cancel()
            // FINISHED shows no view. The old view has already been hidden above, and the finish
            // callback receives null.
            if (newState == ChatLoadState.FINISHED) {
                onFinishCallback.onResult(null)
                return
            }
            val view = getOrCreateView(newState)
            if (view != null) {
                val container by containerLazy
                // A view already in the container is not added again and only gets its visibility
                // updated below.
                if (container.indexOfChild(view.getView()) == -1) {
                    container.addView(view.getView(), ViewUtils.createMatchParentParams())
                    // onAdded removes the previous state's view from the container once the new
                    // view is in place.
                    val onAdded = {
                        if (previousState != null) {
                            getOrCreateView(previousState)?.let { v ->
                                container.removeView(v.getView())
                            }
                        }
                        Unit
                    }
                    // With no previous state, or a previous state that has the same key, onAdded
                    // runs straight away without animation.
                    if (previousState == null || previousState.getKey() == newState.getKey()) {
                        onAdded()
                    } else {
                        getOrCreateView(newState)?.let { v ->
                            val newView = v.getView()
                            // PRIVACY_SETTINGS fades in over 300 ms, and every other state slides
                            // in from the right.
                            if (newState == ChatLoadState.PRIVACY_SETTINGS) {
                                currentAnimator?.cancel()
                                val anim = ViewAnimations.fade(newView, true, 300L).apply {
                                    addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) { onAdded() }
                                    })
                                    start()
                                }
                                currentAnimator = anim
                            } else {
                                animateInView(newView, onAdded)
                            }
                            Unit
                        } ?: run {
                            onAdded()
                        }
                        Unit
                    }
                }
                view.updateVisibility(true, newState)
                // A screen view is logged only for a state with a non-empty screen name.
                newState.getScreenName()?.let { name ->
                    if (name.isNotEmpty()) {
                        AnalyticsLogger.logScreenView(null, name)
                    }
                }
            }
        }
    }

    fun animateInView(
        view: View,
        onEnd: () -> Unit
    ) {
        // A width of 0 leaves no distance to slide from, so the work is handed to a layout tracker
        // with this controller, the view and onEnd.
        if (view.width == 0) {
            val listener = TaskCallbackAdapter(this, view, onEnd)
            ViewLayoutTracker(view, ViewUtils.Callback(listener::onComplete)).attach()
        } else {
            currentAnimator?.cancel()
            // Slides from one full width to 0 over 200 ms. For example, a 1080 px wide view starts
            // at translationX 1080 and ends at 0. onEnd also runs on cancel, because Android calls
            // onAnimationEnd after onAnimationCancel.
            currentAnimator = ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_X,
                view.width.toFloat(),
                0f
            ).apply {
                duration = 200L
                interpolator = AnimationInterpolators.Decelerate.initial
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) = Unit
                    override fun onAnimationEnd(animator: Animator) {
                        onEnd()
                    }

                    override fun onAnimationCancel(animator: Animator) = Unit
                    override fun onAnimationRepeat(animator: Animator) = Unit
                })
                start()
            }
        }
    }

    companion object {
        /**
         * For ordinals 2 and 4, PRIVACY is returned unless privacy was accepted or the
         * splash_privacy_disabled flag is set. In those cases the result is whatever PRIVACY
         * itself resolves to. Every other ordinal resolves to FINISHED.
         */
        fun resolveState(state: ChatLoadState): ChatLoadState {
            return when (state.ordinal) {
                2, 4 -> {
                    val prefs = AppServices.getSharedPreferences(1)
                    val accepted = prefs.getBoolean("accepted_privacy", false)
                    if (!accepted && !FirebaseRemoteConfig.getInstance().getBoolean("splash_privacy_disabled")) {
                        ChatLoadState.PRIVACY
                    } else {
                        resolveState(ChatLoadState.PRIVACY)
                    }
                }
                else -> ChatLoadState.FINISHED
            }
        }
    }

    /**
     * Offline screen inflated from the no-network layout without attaching it. Its retry button is
     * wired through ClickDispatcher3 with this controller.
     */
    inner class NoNetworkView(
        context: FragmentActivity,
        private val container: ViewGroup
    ) : SplashViewHolder() {

        private val activity: Activity = context

        override fun createView(): View {
            return LayoutInflater.from(activity).inflate(
                R.layout.splash_no_network_layout,
                container,
                false
            ).also {
                val button = it.findViewById<View>(R.id.retry_network_button)!!
                val dispatcher = ClickDispatcher3(this@SplashScreenController, 18)
                button.setOnClickListener(ClickListenerAdapter(dispatcher))
            }
        }
    }
}
