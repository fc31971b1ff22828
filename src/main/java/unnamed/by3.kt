/*
 * Handles an API response for a batch of reports, with kind choosing the path. Kind 0 hands the
 * reports to CallbackArgs.use and ignores the response; any other kind logs each report's value
 * once the response succeeds.
 */
package unnamed

import org.json.JSONException

class ReportResponseListener(validReports: ArrayList<*>, kind: Int) : ApiRequest.Callback {

    val kind: Int
    val validReports: Any

    init {
        this.kind = kind
        this.validReports = validReports
    }

    override fun onResponse(response: ApiResponse) {
        when (kind) {
            0 -> {
                CallbackArgs.use(validReports)
                return
            }
            else -> try {
                var error = response.error
                if (error == null) {
                    var json = response.json
                    // A missing JSON body or a false success flag logs nothing.
                    if (json?.getBoolean("success") == true) {
                        for (reportItem in validReports as ArrayList<TimestampedItem>) {
                            logReport(reportItem.value)
                        }
                    }
                }
            } catch (e: JSONException) {
                // a malformed response leaves the reports as they are
            }
        }
    }
}
