package unnamed

import java.io.IOException
import retrofit2.Response

/** A football API answer that was not a success; body is the error body as sent. */
class ApiException(val code: Int, val body: String?) : IOException("HTTP $code: $body")

/** The body of a successful answer; any other answer throws ApiException. */
fun <T> unwrap(response: Response<T>): T {
    val body = response.body()
    if (!response.isSuccessful || body == null) {
        throw ApiException(response.code(), response.errorBody()?.string())
    }
    return body
}
