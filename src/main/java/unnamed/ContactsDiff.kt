package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Rows of address-book contacts: the same row when the contact ids match. */
class ContactsDiff : DiffUtil.ItemCallback<ContactInfo>() {
    override fun areItemsTheSame(oldItem: ContactInfo, newItem: ContactInfo) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ContactInfo, newItem: ContactInfo) = oldItem == newItem
}
