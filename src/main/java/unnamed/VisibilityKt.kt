/*
 * Extension form that forwards a Visibility to the DescriptorVisibilities converter.
 */
package unnamed

import unnamed.DescriptorVisibilities.toDescriptorVisibility

fun Visibility.toDescriptorVisibility(): DescriptorVisibility =
    toDescriptorVisibility(this)
