/*
 * Converts a string to a Uri with Uri.parse and ignores the options. Uri.parse does not validate,
 * so malformed input still yields a Uri.
 */
package unnamed

import android.net.Uri

public class StringToUriConverter : DataConverter<String, Uri> {

    public override fun convert(data: String, options: ConverterOptions): Uri {
        return Uri.parse(data)
    }
}
