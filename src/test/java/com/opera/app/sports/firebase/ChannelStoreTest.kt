/*
 * Checks ChannelStore for sender "4242", backed by its own preferences file. A registration hands
 * the token to the listener only when it differs from the last one, and unregistering clears the
 * stored token.
 */
package com.opera.app.sports.firebase

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RegistrationAction

@RunWith(RobolectricTestRunner::class)
class ChannelStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun registerHandsTheSendersTokenToTheListenerOnlyWhenItChanges() {
        val heard = mutableListOf<String?>()
        val prefs = context.getSharedPreferences("fcm_test", Context.MODE_PRIVATE)
        val store = ChannelStore(prefs, "4242", ChannelStore.Listener { heard.add(it) })

        store.update(RegistrationAction.REGISTER)
        // The repeated REGISTER leaves the token unchanged, so the listener is not called a second
        // time.
        store.update(RegistrationAction.REGISTER)
        assertEquals(1, heard.size)
        assertEquals(heard[0], store.token)

        store.update(RegistrationAction.UNREGISTER)
        assertNull(store.token)
        // After UNREGISTER, a new registration yields a different token, and the listener hears
        // it.
        store.update(RegistrationAction.REGISTER)
        assertEquals(2, heard.size)
        assertNotEquals(heard[0], heard[1])
    }
}
