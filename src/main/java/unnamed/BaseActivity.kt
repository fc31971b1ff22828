package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's own activities (MainActivity): an AppCompat activity, so the AppCompat/Material theme, the
 * support fragment manager and the app-wide night mode (AppCompatDelegate) apply to them.
 */
abstract class BaseActivity : AppCompatActivity()
