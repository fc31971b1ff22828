/*
 * Serializes string lists to JSON through a Moshi adapter that is built once when the object
 * initializes. It also hands a JSONObject to a given JsonProcessor.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object JsonUtils {
    private val listAdapter: JsonAdapter<List<String>> = run {
        val strings = Types.newParameterizedType(List::class.java, String::class.java)
        Moshi.Builder().build().adapter(strings)
    }

    @JvmStatic
    fun process(json: org.json.JSONObject, processor: JsonProcessor) = processor.process(json)

    fun toJson(listOfString: List<String>): String {
        return listAdapter.toJson(listOfString)
    }
}
