/*
 * Starts MainActivity for a returning user and checks that it asked for exactly POST_NOTIFICATIONS
 * and counted one request under that permission's name in the getSharedPreferences(7) store. It
 * then grants the permission in the shadow application and passes a granted result to
 * onRequestPermissionsResult, after which the count must read 0.
 */
package com.opera.app.sports

import android.Manifest
import android.content.pm.PackageManager
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices

/** J22: the launcher activity asks for the notification permission, counting the request; a grant resets the count. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    @Test
    fun firstStartAsksAndAGrantResetsTheCount() {
        val app = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        firstRunDone()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        val counts = AppServices.getSharedPreferences(7)
        assertEquals(1, counts.getInt(Manifest.permission.POST_NOTIFICATIONS, 0))
        // The user allows it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The default -1 makes this check fail if the key was removed rather than set to 0.
        assertEquals(0, counts.getInt(Manifest.permission.POST_NOTIFICATIONS, -1))
    }
}
