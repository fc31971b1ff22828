/*
 * Holds report levels for nullability annotations before and after a version; the one-level
 * constructor uses that level on both sides, and DEFAULT is strict throughout.
 */
package unnamed

data class JavaNullabilityAnnotationsStatus(
        val reportLevelBefore: ReportLevel,
        val sinceVersion: SinceVersion?,
        val reportLevelAfter: ReportLevel
) {
    constructor(reportLevel: ReportLevel) : this(reportLevel, SinceVersion(0, 0), reportLevel)

    companion object {
        @JvmField
        val DEFAULT = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
    }
}
