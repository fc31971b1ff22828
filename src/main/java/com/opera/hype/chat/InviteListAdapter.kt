/*
 * Builds the invite list in a chat's settings: header labels, an invite-by-link row, Hype users
 * and account contacts. Each item kind has its own layout and view holder. getItemViewType turns
 * each item into an index, and onCreateViewHolder uses that index to pick the layout and build a
 * binding after checking that every child view is present. onBindViewHolder then passes the item
 * to the matching holder's bind. Phone numbers are shown in international format using a region
 * code computed lazily once. Invite taps are reported to the listener by user id, phone number or
 * link.
 */
package com.opera.hype.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.opera.app.sports.R
import com.opera.hype.image.loadContactAvatar
import com.opera.hype.image.loadUserAvatarDefault
import unnamed.InviteContactItemBinding
import unnamed.FrameButtonBinding
import unnamed.HeaderItemBinding
import unnamed.ImageUrlBuilder
import unnamed.PhoneNumberFormatter
import unnamed.AdminListAdapter
import unnamed.PermissionsState
import unnamed.InviteUserItemBinding
import unnamed.resolveRegion

class InviteListAdapter(
    internal val context: Context,
    private val imageLoader: ImageUrlBuilder,
    internal val listener: InviteListAdapterListener
) : ListAdapter<ChatListItem, InviteListAdapter.InviteViewHolder>(ChatItemDiffCallback()) {

    /**
     * Evaluated on the first bind that needs it, then reused by every user and contact row.
     */
    private val regionCode = lazy(RegionCodeProvider(this))

    /**
     * The indices are used as ListItemType ordinals in onCreateViewHolder, so they must stay in
     * the same order as that enum's constants. Items of any other kind get the header type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ChatListItem.Header -> 0
            is ChatListItem.Empty -> 1
            is ChatListItem.HypeUser -> 2
            is ChatListItem.AccountContact -> 3
            else -> 0
        }
    }

    /**
     * The holder's class decides which item cast runs. LinkViewHolder has no bind because its only
     * behaviour is the click listener set at creation.
     */
    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        val item = getItem(position)!!
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as ChatListItem.Header)
            is UserViewHolder -> holder.bind(item as ChatListItem.HypeUser)
            is ContactViewHolder -> holder.bind(item as ChatListItem.AccountContact)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (ListItemType.values()[viewType]) {
            ListItemType.TYPE_HEADER -> {
                val view = layoutInflater.inflate(R.layout.hype_invite_list_header_item, parent, false)
                    ?: throw NullPointerException("rootView")
                // The header layout's root is the label itself, so the same TextView fills both
                // binding fields.
                val label = view as TextView
                HeaderViewHolder(HeaderItemBinding(label, label))
            }
            ListItemType.TYPE_EMPTY -> {
                val view = layoutInflater.inflate(R.layout.hype_invite_list_link_item, parent, false)
                val inviteButton = ViewBindings.findChildViewById<Button>(view, R.id.invite_button)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.invite_button)
                    )
                LinkViewHolder(FrameButtonBinding(view as FrameLayout, inviteButton))
            }
            ListItemType.TYPE_HYPE_USER -> {
                val view = layoutInflater.inflate(R.layout.hype_invite_list_user_item, parent, false)
                // Id of the first child view the layout lacks
                val missingId = run {
                    val details = ViewBindings.findChildViewById<TextView>(view, R.id.details)
                        ?: return@run R.id.details
                    ViewBindings.findChildViewById<ImageView>(view, R.id.hype_icon)
                        ?: return@run R.id.hype_icon
                    val inviteButton = ViewBindings.findChildViewById<Button>(view, R.id.invite_button)
                        ?: return@run R.id.invite_button
                    val userAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.user_avatar)
                        ?: return@run R.id.user_avatar
                    val userName = ViewBindings.findChildViewById<TextView>(view, R.id.user_name)
                        ?: return@run R.id.user_name
                    val binding = InviteUserItemBinding(view as ConstraintLayout, details, inviteButton, userAvatar, userName)
                    return UserViewHolder(imageLoader, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ListItemType.TYPE_ACCOUNT_CONTACT -> {
                val view = layoutInflater.inflate(R.layout.hype_invite_list_contact_item, parent, false)
                // Id of the first child view the layout lacks
                val missingId = run {
                    val details = ViewBindings.findChildViewById<TextView>(view, R.id.details)
                        ?: return@run R.id.details
                    val inviteButton = ViewBindings.findChildViewById<Button>(view, R.id.invite_button)
                        ?: return@run R.id.invite_button
                    val userAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.user_avatar)
                        ?: return@run R.id.user_avatar
                    val userName = ViewBindings.findChildViewById<TextView>(view, R.id.user_name)
                        ?: return@run R.id.user_name
                    // InviteContactItemBinding takes its views in a different order from
                    // InviteUserItemBinding: button, details, name, root, avatar.
                    val binding = InviteContactItemBinding(inviteButton, details, userName, view as ConstraintLayout, userAvatar)
                    return ContactViewHolder(imageLoader, binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Holders are inner classes so they can reach the adapter's listener and regionCode.
     */
    abstract inner class InviteViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class UserViewHolder(
        private val imageLoader: ImageUrlBuilder,
        private val binding: InviteUserItemBinding
    ) : InviteViewHolder(binding.rootView) {

        fun bind(item: ChatListItem.HypeUser) = with(binding) {
            val user = item.userWithContact.user
            val number = item.userWithContact.contact?.phone
            // With a contact phone present, the number is formatted internationally. If the user
            // has no contact, or the formatter yields null, the result is "".
            val formattedNumber = if (number != null) {
                val format = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                val region = resolveRegion(regionCode.value, null)
                PhoneNumberFormatter.formatNumber(number, format, region).orEmpty()
            } else ""
            userName.text = user.displayName()
            // An empty formatted number falls back to the user's display name. Otherwise details
            // reads "<formatted number> (<contact display name>)".
            details.text = if (formattedNumber.isEmpty()) {
                user.displayName()
            } else {
                "$formattedNumber (${item.userWithContact.getDisplayName(false)})"
            }

            userAvatar.loadUserAvatarDefault(imageLoader, user)
            // Users are invited by id, while contact rows below invite by phone number.
            inviteButton.setOnClickListener { listener.onInviteUser(user.id) }
        }
    }

    inner class ContactViewHolder(
        private val imageLoader: ImageUrlBuilder,
        private val binding: InviteContactItemBinding
    ) : InviteViewHolder(binding.rootView) {

        fun bind(item: ChatListItem.AccountContact) = with(binding) {
            val user = item.user
            userName.text = user.name
            val region = resolveRegion(regionCode.value, null)
            // Account contacts always carry a phone, so there is no display-name fallback like the
            // one for users.
            details.text = PhoneNumberFormatter.formatNumber(
                user.phone,
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                region
            )

            userAvatar.loadContactAvatar(imageLoader, user)
            inviteButton.setOnClickListener { listener.onInviteContact(user.phone) }
        }
    }

    inner class LinkViewHolder(
        binding: FrameButtonBinding
    ) : InviteViewHolder(binding.rootView) {

        init {
            // The listener is attached once at creation, because the link row carries no per-item
            // data to rebind.
            binding.actionButton.setOnClickListener { listener.onInviteLinkClick() }
        }
    }

    inner class HeaderViewHolder(private val binding: HeaderItemBinding) : InviteViewHolder(binding.rootView) {

        fun bind(header: ChatListItem.Header) = with(binding) {
            // Only the colour is bound; the label's text comes from the inflated layout.
            label.setTextColor(header.color)
        }
    }

    /**
     * The invite row of a group's settings: shown once the admins are loaded and the chat row is
     * known, and only when the signed-in user may add users to the chat ([state] is theirs).
     */
    fun update(state: PermissionsState, admins: List<AdminListAdapter.Item>, chat: ChatInfo?, loaded: Boolean) {
        // All three conditions must hold. For example, loaded true and a non-null chat whose
        // permissions lack addUsers still gives false, which removes the link row.
        val canInvite = loaded && chat != null && ChatPermissions.addUsers in state.permissions
        // The list is either the single Empty item, shown as the invite-by-link row, or nothing.
        submitList(if (canInvite) listOf<ChatListItem>(ChatListItem.Empty) else emptyList())
    }

    interface InviteListAdapterListener {
        fun onInviteLinkClick()
        fun onInviteUser(userId: String)
        fun onInviteContact(number: String)
    }

}
