/*
 * A MediaSource whose stream, type and size all come from ContentResolver calls on the URI.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

// 基于ContentResolver的内容URI数据源
internal class UriContentSource(
    val contentResolver: ContentResolver, // 内容解析器，用于访问内容URI
    uri: Uri, // 内容URI，指向文件资源的地址
) : MediaSource(uri) {
    override fun openInputStream(): InputStream? = contentResolver.openInputStream(uri)

    /**
     * A missing or unparsable provider type gives a null MediaType.
     */
    override fun mimeType(): MediaType? = contentResolver.getType(uri)?.toMediaTypeOrNull()

    override fun length(): Long {
        // Reads the SIZE column of the first row, returning -1 when the query gives no cursor or
        // no rows.
        return contentResolver.query(
            uri,
            arrayOf(OpenableColumns.SIZE),
            null,
            null,
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else -1L
        } ?: -1L
    }
}
