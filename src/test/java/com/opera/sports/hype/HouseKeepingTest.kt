package com.opera.sports.hype

import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.opera.app.sports.startAndroidStartup
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import unnamed.FileKind
import unnamed.StorageLocation

/**
 * The daily house keeping the chat schedules when it starts (Hype's state observers), run by WorkManager through the
 * app's worker factory once its day has come: it deletes the chat's temporary files older than a day, not newer ones.
 */
class HouseKeepingTest : ChatApp() {
    @Test
    fun theHouseKeepingDeletesTemporaryFilesOlderThanADay() {
        startAndroidStartup()
        val temporary = StorageLocation.INTERNAL.getDirectory(RuntimeEnvironment.getApplication(), FileKind.TEMPORARY)!!
        val old = File(temporary, "img-old.jpg").apply { writeText("old") }
        old.setLastModified(old.lastModified() - TimeUnit.DAYS.toMillis(2))
        val fresh = File(temporary, "img-new.jpg").apply { writeText("new") }
        signUp()
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication()) as WorkManagerImpl
        await("the scheduled house keeping") { work.getWorkInfosForUniqueWork("HouseKeeping").get().isNotEmpty() }
        val id = work.getWorkInfosForUniqueWork("HouseKeeping").get().single().id.toString()
        val specs = work.workDatabase.workSpecDao()
        // A day later: the run WorkManager then starts.
        Thread { specs.setLastEnqueuedTime(id, 0) }.apply { start(); join() }
        work.startWork(StartStopToken(WorkGenerationalId(id, 0)))
        var runs = 0
        await("the run's end") { Thread { runs = specs.getWorkSpec(id)!!.periodCount }.apply { start(); join() }.let { runs > 0 } }
        assertTrue(!old.exists() && fresh.exists())
    }
}
