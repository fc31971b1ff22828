/*
 * Pairs a nullability qualifier with a warning-only flag; toString matches the default data class
 * format.
 */
package unnamed

data class NullabilityQualifierWithMigrationStatus(
    val qualifier: NullabilityQualifier,
    val isForWarningOnly: Boolean
) {
    override fun toString(): String = "NullabilityQualifierWithMigrationStatus" +
            "(qualifier=$qualifier, isForWarningOnly=$isForWarningOnly)"
}
