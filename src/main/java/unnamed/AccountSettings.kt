package unnamed

import android.content.Context

/**
 * The account screen's own settings store. Nothing in the code reads a key from it yet; the
 * account screen only holds it.
 */
class AccountSettings(context: Context, prefsName: String) : PreferencesStore(context, prefsName)
