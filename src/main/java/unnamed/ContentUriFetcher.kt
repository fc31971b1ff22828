package unnamed

import android.content.Context
import java.io.FileNotFoundException

// 内容URI获取器: 处理内容提供者(content://)URI
internal class ContentUriFetcher(
    val context: Context
) : Fetcher() {
    // 检查是否能处理给定的请求
    override fun canHandle(data: FetchRequest): Boolean = data.uri.scheme == "content"

    @Throws(FileNotFoundException::class)
    override fun fetch(request: FetchRequest, type: Int): Fetcher.FetchResult {
        // The source is null when the resolver returns no stream, and that null is passed into the
        // result unchanged.
        val source = context.contentResolver.openInputStream(request.uri)?.let { stream ->
            ByteBufferEncoder.sourceOf(stream)
        }
        // 另开一个流读取方向值
        val orientation = context.contentResolver.openInputStream(request.uri).use { inputStream ->
            ExifReader(inputStream!!).readOrientation()
        }
        return Fetcher.FetchResult(null, source, 2, orientation)
    }
}
