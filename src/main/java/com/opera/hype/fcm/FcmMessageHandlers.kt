/*
 * Keeps a string-keyed handler map; the preferences and stats manager are only constructor
 * parameters.
 */
package com.opera.hype.fcm

import androidx.annotation.Keep
import com.opera.hype.HypePreferences
import unnamed.StatsManager

internal class FcmMessageHandlers(
    private val handlers: Map<String, Any>,
    prefs: HypePreferences,
    statsManager: StatsManager
) {
    @Keep
    object Errors
}
