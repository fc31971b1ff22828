/*
 * Initialises Hype support with a context. It registers a UI component factory that builds the app
 * component lazily, and builds that component at once only for a logged-in user.
 */
package unnamed

import android.content.Context
import com.opera.hype.HypePreferences
import com.opera.sports.hype.HypeAppInitializer

class HypeDependencies : HypeInitializer {
  private lateinit var context: Context

  private val hypeComponent = lazy {
    HypeAppInitializer().also { appComponent -> appComponent.initialize(context) }
  }

  private val hypePrefs = lazy {
    HypePreferences(context, "hype")
  }

  override fun initialize(context: Context) {
    this.context = context

    UiComponentHolder.uiComponentFactory = Injector.Provider {
      (hypeComponent.value.appComponent as AppComponent)
        .self.let(::HypeComponentImpl)
    }

    // Reads the login flag from the component if it is already built, and otherwise from plain
    // preferences, so the check alone does not build it.
    val loggedHype = if (hypeComponent.isInitialized()) {
      hypeComponent.value.hypePreferences.get().isLoggedIn
    } else {
      hypePrefs.value.isLoggedIn
    }

    if (loggedHype) {
      hypeComponent.value
    }
  }
}
