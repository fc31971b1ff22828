/*
 * Loads the list of third-party libraries from a bundled JSON asset. Each call opens the asset,
 * reads it fully and parses it with Gson on the given dispatcher.
 */
package unnamed

import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.StringReader
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ThirdPartyLicensesRepository(
    private val assetManager: AssetManager,
    private val diskDispatcher: CoroutineContext
) {

    private val licensesFilePath = "licenses/third_party_licenses.json"
    private val licensesCache = mutableMapOf<String, LibraryItem>()

    suspend fun getThirdPartyLibraries(): List<LibraryItem> =
        withContext(diskDispatcher) {
            val inputStream = assetManager.open(licensesFilePath)
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            // A TypeToken subclass keeps the generic List<LibraryItem> type at runtime so that
            // Gson can build the list elements.
            val typeOfList = object : TypeToken<List<LibraryItem>>() {}.type
            val gson = Gson()


            gson.fromJson<List<LibraryItem>>(
                StringReader(jsonString),
                typeOfList
            )

        }
}
