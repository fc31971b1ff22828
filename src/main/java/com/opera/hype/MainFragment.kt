/*
 * Hosts the main screen: a three-page ViewPager2 for chats, buddies and account, kept in step with
 * a bottom navigation bar, plus toolbar menu items and a dialog driven by flows from
 * MainFragmentViewModel. Dependencies are injected in onAttach. All per-view work is set up in
 * onViewCreated and scoped to the view lifecycle, so it stops when the view is destroyed. The "my
 * hype" tab icon shows the user's avatar and is reloaded when the fragment starts and whenever the
 * avatar file is rewritten; file watching runs only between onStart and onStop.
 */
package com.opera.hype

import java.io.File
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.FileObserver
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccountAwareFragment
import unnamed.AccountFragment
import unnamed.BuddiesFragment
import unnamed.ChatListFragment
import unnamed.AppComponentHolder
import unnamed.FileManager
import unnamed.HypeActionMainToInviteToChat
import unnamed.HypeMainFragmentBinding
import unnamed.InviteLinkGenerator
import unnamed.OneShotActionCoroutine
import unnamed.QrCodeSheet
import kotlin.Lazy
import com.squareup.picasso.Picasso
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.awaitBitmap
import unnamed.autoCleared
import unnamed.safeNavigate

class MainFragment : AccountAwareFragment(R.layout.hype_main_fragment) {

    /**
     * Names a one-time action passed in the fragment arguments; SHOW_QR_CODE is its only value,
     * and it is run in onViewCreated.
     */
    @Keep
    enum class OneShotAction : Parcelable {
        SHOW_QR_CODE;

        override fun describeContents(): Int = 0

        /**
         * Writes the constant's name rather than its ordinal, so reordering the constants does not
         * change how an action is read back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<OneShotAction> {
                override fun createFromParcel(parcel: Parcel): OneShotAction {
                    // A null string throws a NullPointerException, and a name with no matching
                    // constant makes valueOf throw IllegalArgumentException.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<OneShotAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Inject
    lateinit var inviteLinkGenerator: InviteLinkGenerator

    @Inject
    lateinit var fileManager: FileManager

    @Inject
    lateinit var lazyPicasso: Lazy<Picasso>

    @Inject
    lateinit var statsManager: StatsManager

    private var newChatMenuItem: MenuItem? by autoCleared()
    private var unauthorizedWarningMenuItem: MenuItem? by autoCleared()
    /**
     * The lambda given to autoCleared dismisses the dialog it receives, so a shown dialog is not
     * left open once it is cleared.
     */
    private var overloadDialog: AlertDialog? by autoCleared { it?.dismiss() }

    internal val viewModel by viewModels<MainFragmentViewModel>()

    /**
     * Registered in onViewCreated with viewLifecycleOwner, so the menu is removed when the view is
     * destroyed; the flow collectors started here are cancelled at the same point.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.hype_menu_main, menu)
            newChatMenuItem = menu.findItem(R.id.hypeAction_main_to_InviteToChat)
            unauthorizedWarningMenuItem = menu.findItem(R.id.unauthorized_notification)

            // Each emission shows or hides the new-chat item; the safe call skips the update if
            // the item is null.
            viewModel.dialogVisibility
                .onEach { visible -> newChatMenuItem?.isVisible = visible }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The warning item's visibility follows netState: it is shown while that flow emits
            // true.
            viewModel.netState
                .onEach { visible -> unauthorizedWarningMenuItem?.isVisible = visible }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.hypeAction_main_to_InviteToChat -> {
                    findNavController().safeNavigate(
                        HypeActionMainToInviteToChat(null)
                    )
                    true
                }
                R.id.unauthorized_notification -> {
                    // Tapping the warning item only sets dialogVisible to false; nothing is
                    // navigated.
                    viewModel.dialogVisible.value = false
                    true
                }
                else -> false
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback reads them.
        AppComponentHolder.component().injectMainFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val groupUi = HypeMainFragmentBinding.bind(view)

        val activity = requireActivity() as AppCompatActivity
        // The action bar is hidden, but its title is still cleared and its logo set.
        activity.supportActionBar?.apply {
            hide()
            title = ""
            setLogo(ContextCompat.getDrawable(activity, R.drawable.hype_ic_logo))
        }

        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner)

        // Reads selectedTab from the arguments here; the one-shot action is read from the
        // arguments again further down.
        val args = MainFragmentArgs.fromBundle(requireArguments())

        val adapter = PagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle
        )
        val pager = groupUi.pager
        val bottomNavigationView = groupUi.bottomNavigation
        // With swiping off, the page changes only through setCurrentItem or the bottom navigation
        // listener.
        pager.isUserInputEnabled = false
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions other than 0 to 2 select nothing and track nothing; the adapter never
                // creates more than three pages.
                when (position) {
                    0 -> {
                        groupUi.bottomNavigation.selectedItemId = R.id.chats
                        statsManager.track(StatsEvent.Chats.TabSelected)
                    }
                    1 -> {
                        groupUi.bottomNavigation.selectedItemId = R.id.buddies
                        statsManager.track(StatsEvent.Buddies.TabSelected)
                    }
                    2 -> {
                        groupUi.bottomNavigation.selectedItemId = R.id.my_hype
                        statsManager.track(StatsEvent.MyHype.TabSelected)
                    }
                }
            }
        })
        // The item listener is not attached yet, so this first selection only pushes the page into
        // the bottom bar. For example, selectedTab = 1 makes onPageSelected pick R.id.buddies and
        // track the buddies event.
        pager.setCurrentItem(args.selectedTab, false)
        // Completes the two-way link: a tap moves the pager, and onPageSelected then marks the
        // same item. Returning true keeps the tapped item shown as selected.
        bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.chats -> groupUi.pager.currentItem = 0
                R.id.buddies -> groupUi.pager.currentItem = 1
                R.id.my_hype -> groupUi.pager.currentItem = 2
            }
            true
        }

        // A non-null saved state means the view is being restored, so the one-shot action runs
        // only on the fragment's first creation and not again after, for example, a rotation.
        if (savedInstanceState == null) {
            if (arguments?.let { MainFragmentArgs.fromBundle(it).oneShotAction } == OneShotAction.SHOW_QR_CODE) {
                viewLifecycleOwner.lifecycleScope.launch {
                    OneShotActionCoroutine(this@MainFragment)(this)
                }
            }
        }

        // Every true emission builds and shows a new dialog that cannot be cancelled; false
        // dismisses the one stored in overloadDialog.
        viewModel.unauthorizedDialogVisible.onEach { shouldShow ->
            if (shouldShow) {
                val d = AlertDialog.Builder(requireContext()).apply {
                    setView(R.layout.hype_overload_dialog)
                    setCancelable(false)
                    // Both buttons have empty listeners, so pressing either only closes the
                    // dialog, which AlertDialog does by default on a button press.
                    setPositiveButton(R.string.hype_got_it) { _, _ -> }
                    setNegativeButton(R.string.hype_sign_in_again_button) { _, _ -> }
                }.show()
                overloadDialog = d
            } else {
                overloadDialog?.dismiss()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each directions value this LiveData emits is navigated to while the view is active.
        viewModel.chatsList.observe(viewLifecycleOwner) { directions ->
            findNavController().safeNavigate(directions)
        }


        bottomNavigationView.run {
            // Turns off icon tinting so the avatar bitmap keeps its own colours instead of being
            // drawn as a single-colour tint.
            itemIconTintList = null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val myHypeItem = groupUi.bottomNavigation.menu.findItem(R.id.my_hype)
            // The avatar File is obtained once, and both the observer and every reload use it.
            val avatarFile = fileManager.getAvatar(false)

            // Shows the avatar as the "my hype" tab icon, or the default icon when it can't be loaded.
            suspend fun updateMyHypeIcon() = startUpdateAvatarJob(avatarFile, myHypeItem)

            // Captured by reloadMyHypeIcon and the onStop handler; it holds the latest load so a
            // new one can cancel the previous one.
            var avatarJob: Job? = null

            // Cancels any running load and starts a new one.
            fun reloadMyHypeIcon() {
                avatarJob?.cancel()
                avatarJob = viewLifecycleOwner.lifecycleScope.launch {
                    updateMyHypeIcon()
                }
            }

            // Reloads the icon whenever the avatar file is rewritten.
            val observer: FileObserver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The FileObserver constructor that takes a File exists only from API 29 (Q);
                // older versions use the constructor that takes a path string. CLOSE_WRITE fires
                // after a writer closes the file, so a reload sees the finished file.
                object : FileObserver(avatarFile, FileObserver.CLOSE_WRITE) {
                    override fun onEvent(event: Int, path: String?) {
                        reloadMyHypeIcon()
                    }
                }
            } else {
                object : FileObserver(avatarFile.path, FileObserver.CLOSE_WRITE) {
                    override fun onEvent(event: Int, path: String?) {
                        reloadMyHypeIcon()
                    }
                }
            }

            // Adding this observer while the view is already started delivers onStart at once, so
            // the first icon load and the watching begin right away.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    reloadMyHypeIcon()
                    observer.startWatching()
                }

                // Watching stops before the running load is cancelled, so no new reload can start
                // after onStop.
                override fun onStop(owner: LifecycleOwner) {
                    observer.stopWatching()
                    avatarJob?.cancel()
                }
            })
        }
    }

    class PagerAdapter(
        fragmentManager: FragmentManager, lifecycle: Lifecycle
    ) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Fixed at three pages, which matches the positions handled in createFragment and in
         * onPageSelected.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            // Return a NEW fragment instance in createFragment(int)
            return when (position) {
                // FragmentStateAdapter creates a page again after it has been dropped, so each
                // call must return a new instance.
                0 -> {
                    ChatListFragment()
                }
                1 -> {
                    BuddiesFragment()
                }
                2 -> {
                    AccountFragment()
                }
                else -> throw ArrayIndexOutOfBoundsException(position)
            }
        }

    }

    companion object {
        /**
         * Opens the one-to-one chat with [user] (such a chat's id is the user's id); the row's
         * [transitionName] goes along for the shared-element transition.
         */
        fun directionToUser(user: unnamed.User, transitionName: String?): androidx.navigation.NavDirections =
            object : androidx.navigation.NavDirections {
                override val actionId: Int = R.id.hypeAction_main_to_chat
                // The Bundle is built once, when the object is created; transitionName may be
                // null, which putString accepts.
                override val arguments: Bundle = Bundle().apply {
                    putString("chatId", user.id)
                    putString("transitionName", transitionName)
                }
            }
    }
}

/** Shows [file] (the avatar) as [menuItem]'s icon, or the default "my hype" icon when it can't be loaded. */
internal suspend fun updateAvatar(fragment: MainFragment, file: File, menuItem: MenuItem?) {
    val picasso by fragment.lazyPicasso
    // Clears Picasso's cached copy first, so an avatar file rewritten under the same path is
    // decoded again instead of served stale.
    picasso.invalidate(file)
    // Resizes to a square of the bottom-bar icon size and centre-crops it, so an avatar of any
    // shape fills the icon slot.
    val bitmap = picasso.load(file)
        .resizeDimen(
            R.dimen.hype_main_fragment_bottom_bar_icon_size,
            R.dimen.hype_main_fragment_bottom_bar_icon_size
        )
        .centerCrop()
        .awaitBitmap(picasso)
    // A null bitmap means the load produced no image, and the default icon is used instead.
    if (bitmap != null) {
        val drawable = RoundedBitmapDrawableFactory.create(fragment.requireContext().resources, bitmap)
        drawable.cornerRadius = fragment.resources.getDimension(R.dimen.hype_bottom_bar_avatar_corner_radius)
        menuItem?.icon = drawable
    } else {
        // menuItem may be null, in which case neither branch changes anything.
        menuItem?.setIcon(R.drawable.hype_ic_my_hype)
    }
}
