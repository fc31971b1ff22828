/*
 * Holds a global and an optional migration annotation report level plus a per-annotation level
 * map, compared by value over all three.
 */
package unnamed

public class Jsr305Settings(
    public val globalLevel: AnnotationReportLevel,
    public val migrationLevel: AnnotationReportLevel?
) {
    /**
     * Always an empty map here, so it never tells two instances apart in equals or hashCode.
     */
    public val userDefinedLevelForSpecificAnnotation: Map<FqName, AnnotationReportLevel> = KeyMaps.empty()

    init {
        Lazies.lazy(SettingsDescriptionBuilder(this))
    }

    /**
     * True only when both levels are IGNORE; a null migration level leaves it false.
     */
    public val isDisabledForAll: Boolean =
        globalLevel == AnnotationReportLevel.IGNORE && migrationLevel == AnnotationReportLevel.IGNORE

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevelForSpecificAnnotation != other.userDefinedLevelForSpecificAnnotation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        // A null migration level adds 0 in the usual 31-based combination.
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevelForSpecificAnnotation.hashCode()
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=$globalLevel," +
                " migrationLevel=$migrationLevel," +
                " userDefinedLevelForSpecificAnnotation=$userDefinedLevelForSpecificAnnotation)"
    }
}
