package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.FootballLiveFragment

/**
 * The component of one fragment: built on first use from the app's FootballComponent (held by
 * the application, InjectingApplication), so it can only be asked for once the fragment is
 * attached.
 */
class ComponentHolder(private val fragment: Fragment) {
    private val component: FootballLiveFragmentInjector by lazy {
        FragmentInjector((fragment.requireActivity().application as InjectingApplication).component)
    }

    fun getComponent(): Any = component

    /** Gives the app component's providers to the fragment's members. */
    private class FragmentInjector(private val component: FootballComponent) : FootballLiveFragmentInjector {
        override fun injectFootballLiveFragment(fragment: FootballLiveFragment) {
            fragment.config = component.footballScoresConfig.get()
            fragment.picasso = component.imageLoader.get()
            fragment.footballDataObserver = component.footballDataObserver.get()
            fragment.apexFootballReporter = component.footballReporter.get()
            fragment.helper = ScoresHelper()
            fragment.apexFootballAdHandler = component.apexAdHandler.get()
        }
    }

    companion object {
        /** The activity under [context], unwrapping context wrappers; null if there is none. */
        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            var current = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}
