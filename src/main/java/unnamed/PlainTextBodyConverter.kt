/*
 * Turns any value into a UTF-8 plain-text request body using toString(), so a null value becomes
 * the text "null".
 */
package unnamed

internal object PlainTextBodyConverter : Converter<Any?, RequestBody> {

    private val TEXT_MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8")

    override fun convert(value: Any?): RequestBody {
        val stringValue = value.toString()
        return RequestBody.create(stringValue, TEXT_MEDIA_TYPE)
    }
}
