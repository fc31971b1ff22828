/*
 * Represents a function reference by its arity, bound receiver, owner class, name and descriptor.
 * Equality compares those fields plus the fixed isTopLevel and flags values, and toString passes
 * rendering to ClassNames.defaultFactory.
 */
package unnamed

import java.io.Serializable

open class AdaptedFunctionReference(
  override val arity: Int,
  protected val receiver: Any?,
  protected val owner: Class<*>?,
  protected val name: String,
  protected val descriptor: String
) : FunctionBase, Serializable {
  @get:JvmName("isTopLevel")
  val isTopLevel: Boolean = false

  val flags: Int = 2

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdaptedFunctionReference) return false
    return this.isTopLevel == other.isTopLevel && this.arity == other.arity && this.flags == other.flags && this.receiver == other.receiver && this.owner == other.owner && this.name == other.name && this.descriptor == other.descriptor
  }

  /**
   * Folds the fields with multiplier 31: receiver, then owner, name, descriptor, isTopLevel (1231
   * or 1237), arity and flags. A null receiver or owner adds 0. These are the same fields that
   * equals compares.
   */
  override fun hashCode(): Int = ((((receiver?.hashCode() ?: 0).times(31).plus(owner?.hashCode() ?: 0)).times(31).plus(name.hashCode())).times(31).plus(descriptor.hashCode())).times(31).plus(if (isTopLevel) 1231 else 1237).times(31).plus(arity).times(31).plus(flags)

  override fun toString(): String = ClassNames.defaultFactory.renderLambdaToString(this)
}
