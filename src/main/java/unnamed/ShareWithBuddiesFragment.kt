/*
 * Lists the user's buddies and, when one is tapped, opens the one-on-one chat with that buddy,
 * passing along the share item from the fragment's arguments. Fields are injected in onAttach, the
 * buddies flow feeds the adapter for as long as the view exists, and a tap launches a coroutine
 * that gets or creates the chat and then sends a pending intent to the chat destination.
 * Placeholder entries show no name, no icon and no click handler.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.ChatManager
import com.opera.hype.HypeUi
import com.opera.hype.image.loadUserAvatarDefault
import com.opera.hype.share.ShareItem
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ShareWithBuddiesFragment : Fragment(R.layout.hype_share_with_buddies_fragment) {
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var chatRepository: ChatManager

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    @Inject
    lateinit var chatColors: ChatColorPalette

    @Inject
    lateinit var buddiesViewModel: NavDeepLinkConfig

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the fields are set before any later
        // lifecycle callback reads them.
        AppComponentHolder.component().injectShareWithBuddiesFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ShareWithBuddiesBinding.bind(view)
        // The share reference is the tap handler, so each tap reaches share with the tapped user.
        val adapter = BuddiesAdapter(chatColors, imageLoader, ::share)
        BuddiesListUtils.configureBuddiesView(binding.buddies)
        binding.buddies.adapter = adapter
        // Each emission is merged with the list currently shown before submitting, and ListAdapter
        // diffs the result with BuddyDiffCallback. Collection uses the view lifecycle scope.
        userManager.buddies.distinctUntilChanged()
            .onEach { adapter.submitList(BuddiesListUtils.mergeBuddies(it, adapter.currentList)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun share(buddy: User) {
        // Launched in the view lifecycle scope, so the chat lookup is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            shareBuddy(buddy)
        }
    }

    /** Opens the chat with [buddy] (made when missing) with the item this screen shares. */
    private suspend fun shareBuddy(buddy: User) {
        val chat = chatRepository.chatService.getOrCreateOneOnOneChat(buddy.id, false)
        // With no arguments or no entry under the key, the item is null and is passed to the chat
        // arguments as null.
        val item = arguments?.getParcelableCompat(ShareItem::class.java, "share-item") as ShareItem?
        HypeUi(requireContext()).buildNavDeepLink(requireContext())
            .setDestination(R.id.hypeChatFragment)
            .setArguments(ChatFragmentArgs(chat.id, item).toBundle())
            .createPendingIntent()
            .send()
    }

    internal class BuddiesAdapter(
        private val chatColors: ChatColorPalette,
        private val imageLoader: ImageUrlBuilder,
        internal val onBuddyTap: (User) -> Unit,
    ) :
        ListAdapter<UserWithContact, BuddyViewHolder>(UserWithContactDiffCallback) {

        override fun onBindViewHolder(holder: BuddyViewHolder, position: Int) {
            val user = getItem(position)
            holder.views.run {
                val info = user.user
                name.text = user.getDisplayName(
                    ignoreAddressBook = true
                )
                // Placeholders clear the click listener, because a recycled holder may still hold
                // a tap handler from a real buddy.
                if (info.isPlaceholder) {
                    root.setOnClickListener(null)
                    name.visibility = View.GONE
                    avatar.setBackgroundResource(R.drawable.hype_ic_account_placeholder)
                    icon.visibility = View.GONE
                } else {
                    root.setOnClickListener { onBuddyTap(info) }
                    // Visibility and background are set again for real buddies, since the holder
                    // may last have shown a placeholder.
                    name.visibility = View.VISIBLE
                    avatar.setBackgroundResource(R.drawable.hype_buddies_avatar_bg)
                    // The tint is picked from the palette by the buddy's id.
                    avatar.background.setTint(chatColors.getChatColor(info.id))
                    icon.visibility = View.VISIBLE
                    icon.loadUserAvatarDefault(imageLoader, info)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BuddyViewHolder(ShareWithBuddiesBinding.Buddy.inflate(LayoutInflater.from(parent.context), parent))
    }

    internal class BuddyViewHolder(val views: ShareWithBuddiesBinding.Buddy) :
        RecyclerView.ViewHolder(views.root)
}
