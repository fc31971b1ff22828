/*
 * Shows known users followed by address-book contacts in one list, with a search box and an
 * add-contact action in the options menu. onViewCreated wires a menu provider whose SearchView
 * feeds query text into UsersViewModel. It joins two ListAdapters in a ConcatAdapter and collects
 * the view model's users and contacts flows into them for the view's lifetime. Invite requests go
 * through InviteLinkViewModel and return as events on its uiActions, and each event is turned into
 * a startActivity call. Each user row holds a Job that re-renders its name when global permissions
 * change; the Job is cancelled on rebind and on recycle.
 */
package com.opera.hype.user

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.edit
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.opera.app.sports.R
import com.opera.hype.chat.ChatManager
import com.opera.hype.image.ImageSize
import com.opera.hype.image.loadContactAvatar
import com.opera.hype.image.loadUserAvatar
import com.opera.hype.permission.GlobalPermissions
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccountAwareFragment
import unnamed.ContactInfo
import unnamed.ContactItemBinding
import unnamed.ContactsDiff
import unnamed.CountryCodesInfo
import unnamed.AppComponentHolder
import unnamed.ImageUrlBuilder
import unnamed.InviteLinkViewModel
import unnamed.InviteChooserViewModel.InviteEvent
import unnamed.Roles
import unnamed.UiActionListener
import unnamed.PermissionsHelper
import unnamed.PhoneNumberFormatter
import unnamed.StatsEvent.Users.UsersTab
import unnamed.StatsManager
import unnamed.UserItemBinding
import unnamed.UserManager
import unnamed.UserWithContact
import unnamed.UserWithContactDiffCallback
import unnamed.UsersFragmentBinding
import unnamed.UsersFragmentListener
import unnamed.UsersViewModel
import unnamed.getCountryCodesInfo
import unnamed.observeWithLifecycle
import unnamed.queryTextChanges

class UsersFragment : AccountAwareFragment(R.layout.hype_users_fragment) {

    @Inject
    lateinit var chatRepository: ChatManager

    @Inject
    lateinit var statsManager: StatsManager

    @Inject
    lateinit var globalPermissions: GlobalPermissions

    @Inject
    lateinit var contactsRepository: UserManager

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    /**
     * Assigned in onViewCreated before the list flows start collecting, so both adapters can read
     * it while binding rows.
     */
    private lateinit var countryCodesInfo: CountryCodesInfo

    internal val usersViewModel: UsersViewModel by viewModels()

    internal val contactsViewModel: InviteLinkViewModel by viewModels()

    /**
     * Assigned only when the menu is created; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchView: SearchView

    /**
     * Registered as a field initializer because activity-result launchers must be registered while
     * the fragment is being initialised, not later. A denial does nothing; a grant asks the view
     * model to read contacts.
     */
    private val readContactsPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                usersViewModel.readContacts()
            }
        }

    /**
     * The permission result is handed to a UsersFragmentListener built around this fragment.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), UsersFragmentListener(this))

    /**
     * Starts disabled, so it handles back presses only after it is enabled. When it does, it
     * collapses an expanded search view instead of leaving the screen.
     */
    internal val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (!searchView.isIconified) searchView.isIconified = true
        }
    }

    /**
     * Injection runs before super.onAttach so the injected fields are set before any later
     * lifecycle step uses them. The back callback is tied to this fragment's lifecycle and is
     * removed when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectUsersFragment(this)
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as MenuHost
        val menuCallback = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.hype_menu_users, menu)
                searchView = menu.findItem(R.id.search_contact).actionView as SearchView
                // A query already held by the view model, for example after recreation, reopens
                // the search view with that text without submitting it. Live text changes are then
                // fed to search. Otherwise search gets a one-element flow of null.
                val currentQuery = usersViewModel.query
                searchView.apply {
                    // Unlimited width lets the expanded field span the toolbar, and the no-extract
                    // flag stops the keyboard from going full-screen in landscape.
                    maxWidth = Int.MAX_VALUE
                    imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
                    setOnSearchClickListener { usersViewModel.query(this) }
                    setOnCloseListener { usersViewModel.onClose() }
                    if (currentQuery != null) {
                        isIconified = false
                        setQuery(currentQuery, false)
                        usersViewModel.search(queryTextChanges())
                    } else {
                        usersViewModel.search(flowOf(null))
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Only add_contact is consumed; returning false lets other menu providers handle
                // other items.
                return when (menuItem.itemId) {
                    R.id.add_contact -> {
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        true
                    }
                    else -> false
                }
            }
        }
        // Binding the provider to the view lifecycle removes it when the view is destroyed, so a
        // recreated view does not add a second copy of the menu.
        activity.addMenuProvider(menuCallback, viewLifecycleOwner)
        countryCodesInfo = getCountryCodesInfo(requireContext())
        val views = UsersFragmentBinding.bind(view)
        val inviteButton: Button = views.inviteButton
        val recycler: RecyclerView = views.recyclerView
        inviteButton.setOnClickListener {
            // Launched in the view's scope, so the work is cancelled if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                contactsViewModel.onInviteClicked()
            }
        }

        val usersAdapter = UsersAdapter()
        val contactsAdapter =
            ContactsAdapter { phoneNumber ->
                viewLifecycleOwner.lifecycleScope.launch {
                    contactsViewModel.inviteContact(phoneNumber)
                }
            }

        // ConcatAdapter places every user row before every contact row in a single RecyclerView.
        recycler.adapter = ConcatAdapter(usersAdapter, contactsAdapter)
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // Both collections end with the view lifecycle scope; each emitted list is diffed by its
        // adapter's DiffUtil callback.
        usersViewModel.contactsFlow
            .onEach(contactsAdapter::submitList)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        usersViewModel.usersFlow
            .onEach(usersAdapter::submitList)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs only on first creation, so restoring after a configuration change neither prompts
        // again nor records another opened event.
        if (savedInstanceState == null) {
            readContactsPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            statsManager.track(UsersTab.opened)
        }

        // Written each time the view is created, not only the first time.
        usersViewModel.prefs.preferences
            .edit { putBoolean("contacts-visited", true) }

        // Each invite event is mapped to startActivity with the intent it carries.
        contactsViewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionListener { event ->
            when (event) {
                is InviteEvent.StartGenericLinkIntent -> startActivity(event.linkIntent)
                is InviteEvent.StartSmsIntent -> startActivity(event.smsIntent)
                is InviteEvent.StartWhatsAppIntent -> startActivity(event.whatsAppIntent)
            }
        })
    }

    /**
     * Does nothing when whatsAppIntent is null; otherwise the posted event reaches the uiActions
     * observer set up in onViewCreated.
     */
    fun onInviteContacts() {
        val whatsAppIntent = contactsViewModel.whatsAppIntent ?: return
        contactsViewModel.sendAction(InviteEvent.StartWhatsAppIntent(whatsAppIntent))
    }

    /**
     * Does nothing when smsIntent is null; otherwise it posts an SMS start event with that intent.
     */
    fun onScanQrCode() {
        val invitationLink = contactsViewModel.smsIntent ?: return
        contactsViewModel.sendAction(InviteEvent.StartSmsIntent(invitationLink))
    }

    private inner class UsersAdapter : ListAdapter<UserWithContact, UserViewHolder>(UserWithContactDiffCallback) {
        /**
         * Cancelling here stops a recycled holder's permission collector from writing into a row
         * that now shows another user.
         */
        override fun onViewRecycled(holder: UserViewHolder) {
            holder.job?.cancel()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
            UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { binding -> UserViewHolder(binding, globalPermissions) }

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val userWithContact = getItem(position)
            val user = userWithContact.user
            val context = holder.itemView.context
            // The click handler captures this row's user, so each bind replaces the previous
            // handler.
            holder.itemView.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch { OpenChatCoroutine(this@UsersFragment, user)() }
            }
            holder.views.apply {
                name.text = userWithContact.getDisplayName(false)
                // Null when the user has no linked contact or the contact has no phone; otherwise
                // the phone is formatted in international style with the default region.
                val number = userWithContact.contact?.phone
                    ?.let {
                        PhoneNumberFormatter.formatNumber(
                            it,
                            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                            countryCodesInfo.defaultRegionCode(null)
                        )
                    }
                // For example, user name "x" with formatted number "+1 202-555-0100" gives "x (+1
                // 202-555-0100)", while a null or empty number gives just "x".
                val subTitle = if (number.isNullOrEmpty()) user.name else "${user.name} ($number)"
                details.text = subTitle
                star.apply {
                    // A buddy slot of zero or more shows the star as activated; any negative
                    // value leaves it off.
                    isActivated = user.slot >= 0
                    setOnClickListener {
                        viewLifecycleOwner.lifecycleScope.launch { SlotsCheckCoroutine(this@UsersFragment, user, requireContext())() }
                    }
                }
                // The same dimension is used for width and height, so the avatar is requested as a
                // square.
                val avatarSize = context.resources.getDimensionPixelSize(R.dimen.hype_avatar_size_s)
                val size = ImageSize(avatarSize, avatarSize)
                avatarView.icon.loadUserAvatar(imageLoader, user, size)
            }
            // The previous Job is cancelled before a new one starts. Otherwise a reused holder
            // would keep an old collector that overwrites the name with another user's.
            holder.job?.cancel()
            // Re-render the row whenever the global permissions change
            // A verified user is shown under their own name rather than the address book's.
            holder.job = holder.globalPermissions.permissionState
                .onEach {
                    // False when the permission state is null, the user has no roles entry, or the
                    // roles lack verified; the result picks which display name is shown.
                    val verified = it?.rolesByUser?.get(user.id)?.contains(Roles.verified) == true
                    holder.views.name.text = userWithContact.getDisplayName(verified)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Rows show formatted numbers, but the invite callback receives the contact's unformatted
     * phone string.
     */
    private inner class ContactsAdapter(private val onInviteClickCallback: (String) -> Unit) : ListAdapter<ContactInfo, ContactViewHolder>(ContactsDiff()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
            ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { binding -> ContactViewHolder(binding) }

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            val contact = getItem(position)
            holder.views.icon.loadContactAvatar(imageLoader, contact)
            holder.views.number.text =
                PhoneNumberFormatter.formatNumber(
                    contact.phone,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                    countryCodesInfo.defaultRegionCode(null)
                )
            holder.views.name.text = contact.name
            holder.views.inviteButton.setOnClickListener {
                onInviteClickCallback(contact.phone)
            }
        }
    }

    private inner class ContactViewHolder(val views: ContactItemBinding) : RecyclerView.ViewHolder(views.root)

    /**
     * job holds the running permission collector for the row and is null until the first bind.
     */
    internal inner class UserViewHolder(val views: UserItemBinding, val globalPermissions: GlobalPermissions) : RecyclerView.ViewHolder(views.root) {
        var job: Job? = null
    }
}
