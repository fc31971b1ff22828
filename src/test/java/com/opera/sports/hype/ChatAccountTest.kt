package com.opera.sports.hype

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.opera.app.sports.ReplacementServer
import com.opera.hype.onboarding.ProfileViewModel
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace
import unnamed.AppComponentHolder

/** The chat's account against the replacement chat server: sign-up, then login on the next connection. */
@RunWith(RobolectricTestRunner::class)
class ChatAccountTest {
    @get:Rule val dir = TemporaryFolder()

    /** The run trusts the server's own certificate (what a trust store given to a run does). */
    private fun trust(crt: File) {
        val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        crt.inputStream().use { store.setCertificateEntry("chat", CertificateFactory.getInstance("X.509").generateCertificate(it)) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) })
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The main looper's clock goes with the real one, as the retry back-off waits on it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    @Test
    fun signUpMakesTheAccountAndTheNextConnectionLogsIn() {
        ShadowTrace.setEnabled(false)
        ReplacementServer("stubs/chatserver/chatserver.py", dir.root.path).use { server ->
            trust(File(dir.root, "server.crt"))
            val app = RuntimeEnvironment.getApplication()
            // As the manifest's startup provider does on a device, when the run's manifest has not started it.
            runCatching { androidx.work.WorkManager.getInstance(app) }
                .onFailure { androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().build()) }
            app.getSharedPreferences("hype", 0).edit()
                .putString("traffic-routing-server-name", "127.0.0.1").putInt("traffic-routing-port", server.port)
                .putString("number", "+15550100").putString("verification-token", "code").apply()

            // A chat screen's start: the component from the factory the app's start installed, the chat held active.
            val component = AppComponentHolder.component().parentComponent as HypeAppComponent
            component.hypeStateProvider.get().adjustCount(1)

            // The user taps Next on a connected screen: the read-only handshake is done.
            await("the handshake") { component.sessionState.value.isConnecting }
            val profile = component.profileViewModelProvider.get() as ProfileViewModel
            profile.userNameInput.value = "Ana"
            CoroutineScope(Dispatchers.Main).launch { profile.onNext() }

            val accounts = component.accountProvider().accountState
            await("the account") { accounts.replayCache.lastOrNull() != null }
            val state = File(dir.root, "state.json").readText()
            assertTrue(state, state.contains(accounts.replayCache.last()!!.userId))
            await("login") { component.sessionState.value.isReady }
            assertEquals(true, component.sessionState.value.isConnected)
        }
    }
}
