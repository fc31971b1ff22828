package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher

import com.opera.app.sports.R

class ApexFootballFragment : BaseFragment(R.layout.fragment_tab_matches_apex), BackPressHandler {
    /**
     * Back-press dispatcher handed to the child table fragment when the view is created.
     */
    private val onBackPressedDispatcher =
        OnBackPressedDispatcher(null, SwitchConsumer<Boolean>(this, 1))

    lateinit var apexFootball: ApexFootballModel

    init {
        // The tab host attaches only the current tab's fragment, so the tab is visible while it is started.
        userVisible = true
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Back presses are claimed only while visible and while some callback in the local
        // dispatcher is enabled.
        val cb = visible && onBackPressedDispatcher.hasEnabledCallbacks()
        backPressedCallback.isEnabled = cb
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.createContentView(inflater, container, savedInstanceState)

        // apexFootball is lateinit, so it must be assigned before the view is created or this
        // access throws.
        val m = apexFootball
        // The tab's view is made again each time the tab is selected again; the embedded fragment it
        // holds then comes back with it.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val tableFragment = m.createEmbeddedFootballFragment()
            (tableFragment as FootballMainFragment).setBackPressHandler(onBackPressedDispatcher)
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, tableFragment)
                .commit()
        }

        return view
    }

    fun isRetainable(): Boolean {
        return true
    }

    fun getLayoutId(): Int = R.layout.fragment_tab_matches_apex

    fun onInitViews() {
    }

    override fun onBackPressed() {
        // Forward only when an enabled callback exists to handle the press.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
