package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's own activities (MainActivity): an AppCompat activity, so the AppCompat/Material theme, the
 * support fragment manager and the app-wide night mode (AppCompatDelegate) apply to them.
 */
abstract class BaseActivity : AppCompatActivity() {
    /** The component's screens get their injected fields before they are attached (FootballFragmentInjector). */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        (application as? InjectingApplication)?.let {
            supportFragmentManager.registerFragmentLifecycleCallbacks(FootballFragmentInjector(it.component), true)
        }
        super.onCreate(savedInstanceState)
    }

    /** View models of the app's component (FootballViewModel, ...) are built by it, others by the default factory. */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)
}
