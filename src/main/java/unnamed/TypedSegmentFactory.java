/*
 * Builds converter-backed path segments and holds the US-ASCII charset and the default segment
 * parser as shared constants.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.BitSet;

public final class TypedSegmentFactory {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final SegmentParser DEFAULT_PARSER = Segments.DEFAULT;

    public static Segments.ConverterSegment createVariableSegment(String name, Converter converter) {
        // A name starting with ':' is variable: ":id" gives true, while "id" and the empty name
        // give false.
        boolean variable = !name.isEmpty() && name.charAt(0) == ':';
        // reads the shared character set of segment names; the value itself is unused
        BitSet dictionary = ((Segments.BaseSegment) null).dictionary;
        return new Segments.ConverterSegment<>(name, variable, converter);
    }

    public interface Converter<T> extends Segments.Decoder<T> {
    }
}
