/*
 * Instantiates OptionsBase with this type itself as the first type argument and adds no members of
 * its own.
 */
package unnamed;

public final class TranscodeRequestBuilder<TranscodeType>
        extends OptionsBase<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {
}
