/*
 * Upload callback that deletes the sent report files only when the response has no error and its
 * JSON carries "success" set to true. The whole callback is skipped while CrashShield marks the
 * handler as crashing.
 */
package unnamed

import org.json.JSONException

class ReportsSendCallback(val validReports: List<*>) : NetworkRequest.ResponseCallback {
    override fun onCompleted(response: NetworkResponse) {
        val reports = validReports
        if(!CrashShield.isObjectCrashing(ErrorReportHandler::class.java)) {
            try {
                try {
                    if(response.error == null) {
                        val success = response.jsonObject?.getBoolean("success")
                        if(success == true) {
                            (reports as List<InstrumentData>).forEach { InstrumentFiles.delete(it.filename) }
                        }
                    }
                } catch(jsone: JSONException) {}
            } catch(e: Throwable) {
                // Any other failure is handed to CrashShield, attributed to ErrorReportHandler.
                CrashShield.handleThrowable(ErrorReportHandler::class.java, e)
            }
        }
    }

}
