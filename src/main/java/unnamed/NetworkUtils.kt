package unnamed

import androidx.collection.LongSparseArray
import com.opera.android.apexfootball.page.SearchPage

// R8 had merged library code into this class as well: the Firebase Messaging task continuation,
// kotlinx-coroutines channel and dispatcher helpers, OkHttp's host canonicalisation and IPv6
// parsing, and a Compose anchor helper. Nothing of the app calls those, so they were dropped; the
// real libraries hold them. fetchInChunks is Room's chunked relation fetch over a LongSparseArray.
class NetworkUtils {

    companion object {
        fun createCountrySearch(countryName: String): ActionGlobalSearchCountry? {
            return ActionGlobalSearchCountry(countryName, SearchPage.All)
        }

        @JvmField
        val instance: NetworkUtils = NetworkUtils()

        fun identityHexString(o: Any): String {
            return java.lang.Integer.toHexString(System.identityHashCode(o))
        }

        // Passes the entries to fetchBlock in chunks of at most 999.
        @JvmStatic
        fun fetchInChunks(
            map: LongSparseArray<Any?>, justIds: Boolean, fetchBlock: Function1<LongSparseArray<Any?>?, Unit>
        ) {
            // The chunk is cleared and reused after each call, so fetchBlock must not keep it.
            // With 2500 entries, fetchBlock sees 999, 999, then 502 entries.
            val chunk =
                LongSparseArray<Any?>(999)
            val total = map.size()
            var added = 0
            var j = 0
            while (j < total) {
                val key = map.keyAt(j)
                chunk.put(key, if (justIds) map.valueAt(j) else null)
                added++
                if (added == 999) {
                    fetchBlock(chunk)
                    // When justIds is false, every chunk entry is passed back to map.put after
                    // fetchBlock returns, before the chunk is cleared.
                    if (!justIds) {
                        val count = chunk.size()
                        for (i in 0..<count) {
                            map.put(chunk.keyAt(i), chunk.valueAt(i))
                        }
                    }
                    chunk.clear()
                    added = 0
                }
                j++
            }
            if (added > 0) {
                fetchBlock(chunk)
                if (!justIds) {
                    val count = chunk.size()
                    for (i in 0..<count) {
                        map.put(chunk.keyAt(i), chunk.valueAt(i))
                    }
                }
            }
        }
    }
}
