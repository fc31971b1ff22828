/*
 * Applies the source's current value to each semantics receiver it is invoked with, through
 * SemanticsHelpers.
 */
package unnamed

class FakeSemanticsUpdater(val source: SemanticsSource) : (SemanticsReceiver) -> Unit {
    override fun invoke(fakeSemanticsNode: SemanticsReceiver) {
        SemanticsHelpers.applyValue(fakeSemanticsNode, source.value)
    }
}
