package com.opera.hype.chat

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Works out the user's region for InviteListAdapter: the SIM's country, else the network's, else
 * the locale's.
 */
internal class RegionCodeProvider(private val adapter: InviteListAdapter) : () -> String? {
    override fun invoke(): String? {
        val context = adapter.context
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: context.resources.configuration.locales[0].country.takeIf { it.isNotEmpty() }
    }
}
