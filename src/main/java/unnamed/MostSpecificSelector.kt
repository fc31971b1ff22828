/*
 * Identity function on OverridableMember: invoke returns its argument unchanged.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object MostSpecificSelector : Lambda<OverridableMember>(1), (OverridableMember) -> OverridableMember {
    override fun invoke(source: OverridableMember): OverridableMember = source
}
