package unnamed

import android.content.Context

/** The web chat's preferences file ("hype_webchat", ServiceFactory5 kind 9). */
class WebChatPreferences(context: Context, prefsName: String) : PreferencesStore(context, prefsName)
