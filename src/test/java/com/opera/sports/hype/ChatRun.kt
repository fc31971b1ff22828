package com.opera.sports.hype

import android.os.Looper
import com.opera.app.sports.ReplacementServer
import com.opera.hype.onboarding.ProfileViewModel
import java.io.File
import java.time.Duration
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace
import unnamed.AppComponentHolder

/**
 * A chat run for the screens Android starts by intent: the replacement chat server in [dir], the app's "hype"
 * settings pointed at it, and (signUp) an account made through the app's own onboarding view model.
 */
internal class ChatRun(dir: File) : AutoCloseable {
    val server = ReplacementServer("stubs/chatserver/chatserver.py", dir.path)
    val app = RuntimeEnvironment.getApplication()

    init {
        ShadowTrace.setEnabled(false)
        // The run trusts the server's own certificate (what a trust store given to a run does).
        val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        File(dir, "server.crt").inputStream()
            .use { store.setCertificateEntry("chat", CertificateFactory.getInstance("X.509").generateCertificate(it)) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) })
        // As the manifest's startup provider does on a device, when the run's manifest has not started it.
        runCatching { androidx.work.WorkManager.getInstance(app) }
            .onFailure { androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().build()) }
        app.getSharedPreferences("hype", 0).edit()
            .putString("traffic-routing-server-name", "127.0.0.1").putInt("traffic-routing-port", server.port)
            .putString("number", "+15550100").putString("verification-token", "code").apply()
    }

    /** The component from the factory the app's start installed. */
    val component: HypeAppComponent get() = AppComponentHolder.component().parentComponent as HypeAppComponent

    /** Signs up as [name] through the onboarding's profile step and waits for the login that follows. */
    fun signUp(name: String = "Ana") {
        val hypeState = component.hypeStateProvider.get()
        hypeState.adjustCount(1)
        await("the handshake") { component.sessionState.value.isConnecting }
        val profile = component.profileViewModelProvider.get() as ProfileViewModel
        profile.userNameInput.value = name
        CoroutineScope(Dispatchers.Main).launch { profile.onNext() }
        await("login") { component.sessionState.value.isReady }
        hypeState.release()
    }

    override fun close() = server.close()

    companion object {
        /** Runs the main looper with its clock following real time (the connection's retries wait on it). */
        fun await(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            }
        }
    }
}
