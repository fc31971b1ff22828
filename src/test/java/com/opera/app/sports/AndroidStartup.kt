package com.opera.app.sports

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.AppServices

/**
 * Does what Android does before the app's components run and Robolectric leaves out: names the default process after
 * the package (WorkManager runs nothing in another process), makes this run's Application the one AppServices holds,
 * and starts the manifest's androidx.startup provider (WorkManager, process lifecycle), as Robolectric installs none.
 */
fun startAndroidStartup() {
    val app = RuntimeEnvironment.getApplication()
    app.applicationInfo.processName = app.packageName
    AppServices.appContext.set(app)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.opera.app.sports.androidx-startup")
}
