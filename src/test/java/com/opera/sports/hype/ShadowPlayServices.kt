package com.opera.sports.hype

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the device's answer to the Play-services availability check: a device with Google Play services
 * installed and up to date answers SUCCESS. (The library's own check verifies the installed services package's
 * signing certificate, which no Robolectric device has.) Tests that use it name it in @Config(shadows) with
 * instrumentedPackages = ["com.google.android.gms.common"].
 */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}
