/*
 * An item view holder whose view is the binding's root, keeping the binding for view access.
 */
package unnamed

class ViewBindingHolder(viewBinding: ListItemBinding) : ItemViewHolder(viewBinding.getRoot()) {
  val binding: ListItemBinding = viewBinding
}
