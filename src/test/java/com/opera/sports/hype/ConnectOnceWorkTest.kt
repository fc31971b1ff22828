package com.opera.sports.hype

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.opera.app.sports.startAndroidStartup
import com.opera.hype.net.ConnectOnceScheduler
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.AppComponentHolder

/**
 * The background connect-once run ConnectionManager schedules when the chat stops (on a validated network), run at once:
 * WorkManager makes the worker through the app's factory, and the run logs in again.
 */
class ConnectOnceWorkTest : ChatApp() {
    @Test
    fun theConnectOnceRunLogsInAgainInTheBackground() {
        startAndroidStartup()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        signUp()
        val component = AppComponentHolder.component().parentComponent as HypeAppComponent
        await("the chat's disconnect") { !component.sessionState.value.isReady }
        val work = WorkManager.getInstance(app)
        await("the stop's connect-once work") { work.getWorkInfosForUniqueWork("hype-connect-once").get().isNotEmpty() }
        // The stop's run goes at once when requests were pending, else in 15 minutes: then the test asks for it now
        // (ConnectOnceScheduler's immediate form). A running one is never replaced: its own end would replace the test's.
        val stopWork = work.getWorkInfosForUniqueWork("hype-connect-once").get().single().id.toString()
        var delayed = false
        Thread { delayed = (work as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(stopWork)!!.initialDelay > 0 }
            .apply { start(); join() }
        if (delayed) ConnectOnceScheduler(app).schedule(false)
        await("login from the background run") { component.sessionState.value.isReady }
    }
}
