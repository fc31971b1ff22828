/*
 * Adds each fake override to the given list after calling setOriginal on it with null, and records
 * the super member under SuperConflictKey on override-tracking members.
 */
package unnamed

class FakeOverrideCollector(private val fakeOverrides: ArrayList<Any?>) :
    OverrideStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMember) {
        CompatibleCompilerDescriptorUtils.setOriginal(fakeOverride, null)
        fakeOverrides.add(fakeOverride)
    }

    override fun resolveOverride(fromSuper: CallableMember, fromCurrent: CallableMember) {
        if (fromCurrent is OverrideTrackingMember) {
            fromCurrent.addOverriddenDescriptor(SuperConflictKey, fromSuper)
        }
    }
}
