/*
 * Identifies work by spec id plus generation, and data-class equality compares both fields.
 */
package unnamed

public data class WorkGenerationalId(
  @JvmField public val workSpecId: String,
  @JvmField public val generation: Int,
)
