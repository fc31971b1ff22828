package com.opera.app.sports

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home set-up asks Play for update info; with an update out, it offers the flexible update (the config's default). */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    @Test
    fun homeSetUpOffersAnAvailableUpdate() {
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        val play = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        play.setUpdateAvailable(2)
        firstRunDone()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // Play's own fake stands where the activity's update manager would bind to the Play Store.
        controller.get().updateManager.clientProvider.value = play
        controller.start().postCreate(null).resume().visible()
        val end = System.currentTimeMillis() + 10_000
        while (!play.isConfirmationDialogVisible && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(play.isConfirmationDialogVisible)
    }
}
