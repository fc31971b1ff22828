package com.opera.sports.hype

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * The package manager's getActivityInfo in its API 33 form (ComponentInfoFlags), which Robolectric's package manager
 * leaves to the framework's remote service: it answers as the int-flags form, as a device does.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class ShadowPackageInfoFlags : ShadowApplicationPackageManager() {
    @Implementation(minSdk = 33)
    fun getActivityInfo(component: ComponentName, flags: PackageManager.ComponentInfoFlags): ActivityInfo =
        getActivityInfo(component, flags.value.toInt())
}
