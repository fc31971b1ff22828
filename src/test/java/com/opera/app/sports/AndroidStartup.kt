package com.opera.app.sports

import android.os.Looper
import java.io.File
import java.net.URL
import org.json.JSONArray
import java.nio.file.Files
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.rules.ExternalResource
import unnamed.AppServices
import unnamed.LazyValue
import unnamed.LocaleUtils

/**
 * Does what Android does before the app's components run and Robolectric leaves out: names the default process after
 * the package (WorkManager runs nothing in another process), makes this run's Application the one AppServices holds,
 * and starts the manifest's androidx.startup provider (process lifecycle; WorkManager starts on demand with the Application's configuration), as Robolectric installs none.
 */
fun startAndroidStartup() {
    val app = RuntimeEnvironment.getApplication()
    app.applicationInfo.processName = app.packageName
    AppServices.appContext.set(app)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.opera.app.sports.androidx-startup")
}

/**
 * What a user has done on the app's first run, for tests of later starts: MainActivity's splash flow
 * (SplashScreenController) has applied the app's locale once, has a user id from the server and the terms and privacy
 * are accepted, so it ends at once.
 */
fun firstRunDone() {
    AppServices.getSharedPreferences(13).edit().putBoolean("applied_locale_in_main_activity", true).apply()
    val users = AppServices.getMatchRepository()
    if (users.getUserId(LocaleUtils.getCountry(), LocaleUtils.getLanguage()) == null) {
        users.storeUserId("user-1", LocaleUtils.getCountry(), LocaleUtils.getLanguage())
    }
    AppServices.getSharedPreferences(1).edit().putBoolean("accepted_terms", true).putBoolean("accepted_privacy", true).apply()
}

/** Runs the main looper until [condition] holds (30 s at most; it fails naming [what]). */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** Waits until the news replacement [server] got a request whose path ends with [path], and returns its body. */
fun receivedBody(server: ReplacementServer, path: String): String {
    var body: String? = null
    waitFor("a request to $path") {
        val received = JSONArray(URL(server.url + "_received").readText())
        body = (0 until received.length()).map { received.getJSONObject(it) }
            .firstOrNull { it.getString("path").endsWith(path) }?.getString("body")
        body != null
    }
    return body!!
}

/** Runs [block] against a news replacement server (its example data) that the app's push report host names. */
fun withPushReportServer(block: (ReplacementServer) -> Unit) {
    val data = Files.createTempDirectory("push").toFile()
    File("stubs/newsserver/example").copyRecursively(data)
    ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
        AppServices.getConsent().setString("push_report_base_url", server.url)
        // The app builds its API clients once a process; drop one an earlier test of this JVM built.
        AppServices.lazySportsApiClient.value = LazyValue.UNINITIALIZED
        block(server)
    }
}

/**
 * Fails a test when an exception reached the main thread's uncaught handler during it (a failed coroutine's): on a
 * device the app would have crashed. The exception is still passed on, so the log shows it.
 */
class MainThreadCrashes : ExternalResource() {
    private var crash: Throwable? = null

    override fun before() {
        val thread = Looper.getMainLooper().thread
        val group = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { t, e -> crash = crash ?: e; group.uncaughtException(t, e) }
    }

    override fun after() {
        Looper.getMainLooper().thread.uncaughtExceptionHandler = null
        crash?.let { throw AssertionError("the app crashed on the main thread: $it", it) }
    }
}
