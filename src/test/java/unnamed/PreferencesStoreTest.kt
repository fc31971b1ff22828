/*
 * Under Robolectric, checks that observePreference emits the value already stored under its key,
 * and emits again only when that key changes. The collector starts after "A" is stored, so the two
 * later writes must yield exactly ["A", "B"].
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun observeEmitsTheCurrentValueThenOnlyChangesOfItsOwnKey() = runBlocking {
        val store = PreferencesStore(context, "store_test")
        val prefs = context.getSharedPreferences("store_test", Context.MODE_PRIVATE)
        prefs.edit().putString("team", "A").commit()
        val seen = mutableListOf<Any?>()

        val job = launch(start = CoroutineStart.UNDISPATCHED) {
            store.observePreference("team") { it.getString("team", null) }.collect { seen.add(it) }
        }
        repeat(3) { yield() }
        // A write to another key. If it caused an emission, the list would hold an extra "A" and
        // the assertion would fail.
        prefs.edit().putString("league", "L").commit()
        prefs.edit().putString("team", "B").commit()
        repeat(3) { yield() }
        job.cancelAndJoin()

        assertEquals(listOf<Any?>("A", "B"), seen)
    }
}
