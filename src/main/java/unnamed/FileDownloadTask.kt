/*
 * Downloads the content at a URL string into a file on an AsyncTask background thread, then calls
 * the listener on the main thread only if the copy completed. Any exception, including a short
 * read, makes doInBackground return false, and then the listener is not called.
 */
package unnamed

import android.os.AsyncTask
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class FileDownloadTask constructor(val uriStr: String,
                                   val destFile: File,
                                   val onSuccess: OnDownloadListener) :
        AsyncTask<String, Any, Boolean>() {

    interface OnDownloadListener {
        fun onDownloaded(downloadFile: File)
    }

    override fun doInBackground(vararg args: String): Boolean {
        return try {
            val strUrl = URL(uriStr)
            val connection = strUrl.openConnection()
            val size = connection.contentLength
            connection.getInputStream().use { input ->
                FileOutputStream(destFile).use { output ->
                    val copied = input.copyTo(output)
                    output.flush()
                    // contentLength is -1 when unknown, so the length check runs only when the
                    // server reported a size; e.g. 1000 expected but 800 copied throws.
                    if (size >= 0 && copied < size) {
                        throw EOFException()
                    }
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun onPostExecute(result: Boolean) {
        if (result) {
            onSuccess.onDownloaded(destFile)
        }
    }
}
