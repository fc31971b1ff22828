package com.opera.app.sports

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import androidx.startup.InitializationProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices

/** Plugging in the charger (POWER_CONNECTED) with unsent push events queues the push report upload (delayed). */
@RunWith(RobolectricTestRunner::class)
class SystemReceiverTest {
    /**
     * Robolectric installs no manifest providers: the androidx.startup provider runs its initializers (WorkManager's).
     * Android names the default process after the package, Robolectric leaves it unset (WorkManager then runs nothing).
     */
    @Before
    fun startupProvider() {
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        // AppServices keeps the first Application of the JVM; this test's Application is the process's one.
        AppServices.appContext.set(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.opera.app.sports.androidx-startup")
    }

    @Test
    fun powerConnectedWithUnsentPushEventsSchedulesTheUpload() {
        val app = RuntimeEnvironment.getApplication()
        val work = WorkManager.getInstance(app)
        // WorkManager lives on between the tests of one run: start from no upload.
        work.cancelUniqueWork("news_push_upload").result.get()
        work.pruneWork().result.get()
        AppServices.getSharedPreferences2(8).edit()
            .putString("npt_unsent_push_track_events", """[{"action":"receive","news_entry_id":"e1"}]""").commit()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        var infos = emptyList<WorkInfo>()
        val end = System.currentTimeMillis() + 10_000
        while (infos.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            infos = work.getWorkInfosForUniqueWork("news_push_upload").get()
        }
        assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)
    }
}
