package com.opera.app.sports

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices

/** Plugging in the charger (POWER_CONNECTED) with unsent push events queues the push report upload (delayed). */
@RunWith(RobolectricTestRunner::class)
class SystemReceiverTest {
    @Before
    fun startupProvider() = startAndroidStartup()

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
