package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.opera.app.sports.R

class ApexFootballFragment : BaseFragment(), BackPressHandler {
    /**
     * Back-press dispatcher handed to the child table fragment when the view is created.
     */
    private val onBackPressedDispatcher =
        OnBackPressedDispatcher(null, SwitchConsumer(this, 1))

    lateinit var apexFootball: ApexFootballModel

    override fun setUserVisible(visible: Boolean) {
        super.setUserVisible(visible)
        // Back presses are claimed only while visible and while some callback in the local
        // dispatcher is enabled.
        val cb = visible && onBackPressedDispatcher.hasEnabledCallbacks()
        backPressCallback.setEnabled(cb)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateContentView(inflater, container, savedInstanceState)

        // apexFootball is lateinit, so it must be assigned before the view is created or this
        // access throws.
        val m = apexFootball
        val tableFragment = m.createTableFragment()
        FootballMainFragment.setBackPressHandler(tableFragment, onBackPressedDispatcher, null, 6)
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, tableFragment)
            .commit()

        return view
    }

    override fun isRetainable(): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.fragment_tab_matches_apex

    override fun onInitViews() {
    }

    override fun cancelPendingLoad() {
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
