/*
 * Shows the user's buddies in a RecyclerView, or an invite layout when the buddy list is empty,
 * and lets buddies that have an avatar be rearranged by dragging. onViewCreated wires everything
 * together: it collects userManager.buddies into BuddyAdapter, attaches an ItemTouchHelper driven
 * by BuddyDragCallback, and shows or hides the contacts button from viewModel.hiddenFlow.
 * BuddyDragCallback swaps items in the adapter's list and, once the drag state is idle again,
 * passes the changed buddies to userManager.saveBuddySlots. Each bound BuddyViewHolder owns two
 * coroutine jobs that are cancelled on rebind and on recycling. A contacts tooltip is offered on
 * resume and after buddy updates, throttled by timestamps in shared preferences.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.ChatManager
import com.opera.hype.image.loadUserAvatarDefault
import com.opera.hype.HypePreferences as Preferences
import com.opera.hype.MainFragment
import unnamed.Tooltip.TooltipBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BuddiesFragment : Fragment(R.layout.hype_buddies_fragment) {

    private val viewModel by viewModels<BuddiesViewModel>()
    private var binding: HypeBuddiesFragmentBinding by LifecycleBoundProperty(this)
    lateinit var userManager: UserManager
    lateinit var chatManager: ChatManager
    lateinit var chatColors: ChatColorPalette
    lateinit var statsManager: StatsManager
    lateinit var imageLoader: ImageUrlBuilder
    lateinit var prefs: Preferences
    /**
     * Set once a tooltip has been built; the buddies collector only retries while this is null,
     * and onPause dismisses and clears it so the next resume can show it again.
     */
    private var tooltip: Tooltip? = null
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit managers and prefs are assigned
        // before any later callback reads them.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        tooltip?.dismiss()
        tooltip = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateContactsTooltip()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Onboarding is considered only on a fresh creation, not on restore. Because
        // onboardingShown lives in the companion object, it opens at most once per process, and
        // never once "users-onboarding-acknowledged" is true.
        if (savedInstanceState == null) {
            if (!prefs.sharedPreferences.getBoolean("users-onboarding-acknowledged", false)
                && !onboardingShown
            ) {
                onboardingShown = true
                findNavController().navigateHype(ActionOnlyNavDirections(R.id.hypeAction_main_to_usersOnboarding))
            }
        }
        binding = HypeBuddiesFragmentBinding.bind(view)
        binding.apply {
            val adapter = BuddyAdapter()
            BuddiesListUtils.configureBuddiesView(recyclerView)
            recyclerView.adapter = adapter
            // The callback saves the reordered users through userManager.saveBuddySlots and
            // reports whether a drag is active by writing to viewModel.hiddenFlag.
            val dragCallback = BuddyDragCallback(requireContext(), adapter,
                userManager::saveBuddySlots,
                { viewModel.hiddenFlag.value = it })
            ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView)

            // Attach the buddy list to the watched buddies list.
            // Display an Invite Friends view and hide the buddy list if there are no buddies.
            userManager.buddies.distinctUntilChanged().onEach {
                // Switch list visibility based on buddies list contents
                if (it.isEmpty()) {
                    layoutInviteFriends.visibility = View.VISIBLE
                    layoutBuddies.visibility = View.GONE
                } else {
                    layoutInviteFriends.visibility = View.GONE
                    layoutBuddies.visibility = View.VISIBLE
                }
                // This is the only place the callback's dragging flag is reset. After onMove
                // performs a swap, it refuses further swaps until the next buddies emission
                // arrives here.
                dragCallback.dragging = false
                adapter.submitList(BuddiesListUtils.mergeBuddies(it, adapter.currentList))
                statsManager.track(StatsEvent.BuddiesLoaded(it.size))
                // A tooltip is retried only when none exists and the fragment is resumed, because
                // the visibility switch above may have just produced a single valid target.
                if (tooltip == null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    updateContactsTooltip()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            contacts.setOnClickListener(buddyClickListener)
            inviteFriendsButton.setOnClickListener(buddyClickListener)
            viewModel.hiddenFlow.onEach {
                contacts.visibility = if (it) View.VISIBLE else View.GONE
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun updateContactsTooltip() {
        // Once the contacts button has been clicked, the tooltip never shows again.
        if (prefs.sharedPreferences.getBoolean("contacts-visited", false)) {
            return
        }
        val now = System.currentTimeMillis()
        // The stored timestamp defaults to 0, so the first check always passes. For example, with
        // a stored time T, a call at T+23h gives 23h, which is within the interval and returns; a
        // call at T+25h proceeds.
        if (now - prefs.sharedPreferences.getLong("contacts-tooltip-display-timestamp", 0L) <= DISPLAY_INTERVAL) {
            return
        }
        // A target exists only when exactly one of the two layouts is visible: the invite button
        // when the list is empty, otherwise the contacts button.
        val visibleButton = when {
            binding.layoutInviteFriends.isVisible && binding.layoutBuddies.isVisible -> {
                // Both invite layout and buddies list are visible
                return
            }
            !binding.layoutInviteFriends.isVisible && !binding.layoutBuddies.isVisible -> {
                // Neither invite layout nor buddies list are visible
                return
            }
            binding.layoutInviteFriends.isVisible -> {
                // Invite button is visible, buddies list is hidden
                binding.inviteFriendsButton
            }
            else -> {
                // Buddies list is visible, invite layout is hidden
                binding.contacts
            }
        }
        tooltip = TooltipBuilder(requireContext()).run {
            withText(R.string.hype_contacts_tooltip)
            withCardWidth(R.dimen.hype_tooltip_width)
            withGravity(Gravity.TOP)
            dimAlpha = 0.2f
            // The saved value is the time captured when the tooltip was shown, not the moment of
            // dismissal, so the one-day interval is counted from when it appeared.
            onDismiss = {
                prefs.sharedPreferences.edit { putLong("contacts-tooltip-display-timestamp", now) }
            }
            build().also {
                it.show(
                    visibleButton,
                    resources.getDimensionPixelOffset(R.dimen.hype_tooltip_x_offset),
                    -resources.getDimensionPixelOffset(R.dimen.hype_tooltip_y_offset)
                )
            }
        }
    }

    /**
     * Both buttons open the invite screen, but only the contacts button records
     * "contacts-visited", which permanently stops updateContactsTooltip.
     */
    private val buddyClickListener = View.OnClickListener { view ->
        when (view) {
            binding.contacts -> {
                prefs.sharedPreferences.edit { putBoolean("contacts-visited", true) }
                findNavController().navigateHype(MainFragmentDirections.actionMainToScreenInvite())
            }
            binding.inviteFriendsButton -> {
                findNavController().navigateHype(MainFragmentDirections.actionMainToScreenInvite())
            }
            else -> { } // no-op
        }
    }

    /** [notDragging] is false while a buddy is being dragged. */
    private fun updateDragState(holder: BuddyViewHolder, contact: User, notDragging: Boolean) {
        // Only buddies with an avatar are marked as dragging, since getMovementFlags lets only
        // those move. For example, notDragging=false with an avatar gives true, while
        // notDragging=true always gives false.
        holder.dragging = !notDragging && !contact.hasNoAvatar()
    }

    /** A buddy whose chat has unread messages shows its avatar highlighted. */
    private fun updateOnlineState(holder: BuddyViewHolder, chat: com.opera.hype.chat.ChatInfo) {
        // The avatar stays activated while the holder is dragging, matching onChildDraw, which
        // also combines selected with the active drag.
        holder.selected = chat.unreadMessageCount > 0
        holder.views.avatar.isActivated = holder.selected || holder.dragging
    }

    /**
     * An inner class, so binding can reach the fragment's viewModel, chatManager, chatColors and
     * navigation controller.
     */
    private inner class BuddyAdapter :
        ListAdapter<UserWithContact, BuddyViewHolder>(UserWithContactDiffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuddyViewHolder {
            return BuddyViewHolder(
                BuddyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: BuddyViewHolder, position: Int) {
            // The item is stored on the holder because BuddyDragCallback reads it in
            // getMovementFlags and onMove.
            holder.user = getItem(position)
            val contact = holder.user.user
            holder.itemView.setOnClickListener { view ->
                findNavController().navigateHype(
                    MainFragment.directionToUser(contact, view.transitionName)
                )
            }
            holder.views.apply {
                name.text = holder.user.getDisplayName(true)

                // The old job is cancelled first; otherwise a rebound holder would keep reacting
                // for its previous contact. Both jobs run in the view lifecycle scope, so they
                // also end when the view is destroyed.
                holder.avatarJob?.cancel()
                holder.avatarJob = viewModel.hiddenFlowB.onEach {
                    updateDragState(holder, contact, it)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
            }

            holder.chatJob?.cancel()
            // Null chat values are dropped and unchanged ones are skipped, so the highlight
            // updates only on real changes.
            holder.chatJob = chatManager.chatService
                .observeChat(contact.id)
                .filterNotNull()
                .distinctUntilChanged()
                .onEach { updateOnlineState(holder, it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            val icon = holder.views.icon
            val avatar = holder.views.avatar
            // Buddies without an avatar get a placeholder and no icon. Others get a background
            // tinted with the color chatColors assigns to the contact id.
            if (contact.hasNoAvatar()) {
                avatar.setBackgroundResource(R.drawable.hype_ic_account_placeholder_buddies)
                icon.isGone = true
            } else {
                avatar.setBackgroundResource(R.drawable.hype_buddies_avatar_bg)
                val color = chatColors.getChatColor(contact.id)
                avatar.background.setTint(color)
                icon.isVisible = true
                icon.loadUserAvatarDefault(imageLoader, contact)
            }
        }

        override fun onViewRecycled(holder: BuddyViewHolder) {
            // Cancelling here stops a recycled holder from receiving updates for a contact it no
            // longer shows.
            holder.avatarJob?.cancel()
            holder.chatJob?.cancel()
        }
    }

    /**
     * Dragging is allowed in all four directions; the swipe directions are 0, so onSwiped is never
     * expected to act.
     */
    private class BuddyDragCallback(
        context: Context,
        private val adapter: BuddyAdapter,
        private val callback: (List<User>) -> Unit,
        private val buddyDragListener: (Boolean) -> Unit
    ) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
        /**
         * requireNotNull throws while constructing the callback if the drawable cannot be loaded.
         */
        private val dropOutline = requireNotNull(ContextCompat.getDrawable(context, R.drawable.hype_buddy_drop_outline))
        /**
         * The intrinsic height is used for both axes, so the outline is a centered square.
         */
        private val dropOutlineHeight = dropOutline.intrinsicHeight
        /**
         * Becomes true after a successful swap; while it is true, onMove rejects moves.
         */
        var dragging = false

        /**
         * The last action state reported to onSelectedChanged; dispatchBuddyOrder saves only when
         * this is idle.
         */
        var dragState: Int = ItemTouchHelper.ACTION_STATE_IDLE

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Returning 0 flags makes buddies without an avatar impossible to drag.
            return if ((viewHolder as BuddyViewHolder).user.user.hasNoAvatar()) {
                0
            } else {
                super.getMovementFlags(recyclerView, viewHolder)
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Inside this block, dragging and selected refer to the holder's fields, not to the
            // callback's dragging flag.
            with(viewHolder as BuddyViewHolder) {
                dragging = isCurrentlyActive
                views.avatar.isActivated = selected || isCurrentlyActive
                val dragScale = if (isCurrentlyActive) 1.1f else 1f
                val elevation = if (isCurrentlyActive) {
                    itemView.resources.getDimension(R.dimen.hype_dragged_item_elevation)
                } else {
                    0f
                }
                itemView.scaleX = dragScale
                itemView.scaleY = dragScale
                views.container.elevation = elevation
            }
            // For example, with an item 100 wide and 120 tall and an outline height of 80,
            // xOffset=10 and yOffset=20, giving an 80×80 box inset from the item's edges.
            val yOffset = (viewHolder.itemView.height - dropOutlineHeight) / 2
            val xOffset = (viewHolder.itemView.width - dropOutlineHeight) / 2
            dropOutline.setBounds(
                viewHolder.itemView.left + xOffset,
                viewHolder.itemView.top + yOffset,
                viewHolder.itemView.right - xOffset,
                viewHolder.itemView.bottom - yOffset
            )
            // The bounds use left and top, which ItemTouchHelper's translation leaves unchanged,
            // so the outline marks the item's original slot while it moves.
            dropOutline.draw(c)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun onMove(
            view: RecyclerView,
            src: RecyclerView.ViewHolder,
            dest: RecyclerView.ViewHolder
        ): Boolean {
            if (dragging) {
                return false
            }
            // The items are exchanged rather than shifted. For example, dragging A onto C in
            // [A,B,C,D] gives [C,B,A,D].
            val sourceItem = (src as BuddyViewHolder).user
            val targetItem = (dest as BuddyViewHolder).user
            val items = adapter.currentList.toMutableList()
            val sourcePos = items.indexOf(sourceItem)
            val targetPos = items.indexOf(targetItem)
            // indexOf returns -1 when an item is no longer in currentList, and the move is then
            // rejected.
            if (sourcePos >= 0 && targetPos >= 0) {
                items[sourcePos] = targetItem
                items[targetPos] = sourceItem
                dragging = true
                // While the drag is active, dragState is DRAG, so this dispatch saves nothing; the
                // save happens in onSelectedChanged once the state returns to idle.
                adapter.submitList(items) { dispatchBuddyOrder() }
                return true
            }
            return false
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // ItemTouchHelper reports ACTION_STATE_IDLE when the drag ends, so the dispatch at
            // that point persists the new order, and the listener receives false.
            dragState = actionState
            dispatchBuddyOrder()
            buddyDragListener(dragState == ItemTouchHelper.ACTION_STATE_DRAG)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        fun dispatchBuddyOrder() {
            // The order is persisted only when no drag is active. If no
            // buddy changed, nothing is saved.
            if (dragState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // If no buddy changed, nothing is saved.
                adapter.currentList.modifiedBuddies()
                    .takeIf { it.isNotEmpty() }
                    ?.let { list -> callback(list.map { it.user }) }
            }
        }
    }

    private class BuddyViewHolder(
        val views: BuddyItemBinding
    ) : RecyclerView.ViewHolder(views.root) {
        /**
         * Assigned in onBindViewHolder before any read; reading it earlier throws.
         */
        lateinit var user: UserWithContact
        var chatJob: Job? = null
        var avatarJob: Job? = null
        var selected: Boolean = false
        var dragging: Boolean = false

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    companion object {
        /**
         * Process-wide flag, so it survives recreation of the fragment.
         */
        private var onboardingShown = false
        // The contacts tooltip comes back at most once a day after it was dismissed.
        private val DISPLAY_INTERVAL = java.util.concurrent.TimeUnit.DAYS.toMillis(1)
    }
}
