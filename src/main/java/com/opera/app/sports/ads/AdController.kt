package com.opera.app.sports.ads

import android.view.ViewGroup
import unnamed.AdLocation

/** What puts the ads of one ad location into a page's view (ShowMoreNativeAdFragment), and takes them away again. */
interface AdController {
    fun show(container: ViewGroup, location: AdLocation)

    fun dismiss()
}
