/*
 * Deletes the instrument file named by instrumentData.value, but only when the response has no
 * error and its JSON reports success as true.
 */
package unnamed

import org.json.JSONException

internal class InstrumentResponseCallback(
    val instrumentData: InstrumentData
) : ApiRequest.ResponseCallback {
    override fun onResponse(response: NetworkResponse) {
        try {
            if (response.error == null) {
                val responseBody = response.json
                // A null body never leads to deletion. A missing or non-boolean success value
                // makes getBoolean throw JSONException, which is caught below.
                if (responseBody?.getBoolean("success") == true) {
                    InstrumentFiles.deleteFile(instrumentData.value)
                }
            }
        } catch (e: JSONException) {
            // 忽略解析异常, 不影响主流程
        }
    }
}
