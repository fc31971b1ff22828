/*
 * Account settings screen: it shows the signed-in user's name, phone number, avatar and verified
 * badge, and lets the user change the avatar, edit the name, pin a start shortcut, toggle
 * notifications, report a bug or sign out. Injection happens in onAttach, and the binding and
 * avatarUi are created in onViewCreated, so neither may be read before the view exists. Name and
 * badge updates come from flows collected in the view lifecycle scope. Edits travel through child
 * dialogs: the photo options dialog calls back through PhotoOptionsListener, and the name dialog
 * returns its value through a fragment result.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.opera.app.sports.R
import com.opera.hype.HypePreferences
import com.opera.hype.MainActivity
import com.opera.hype.content.pm.HypeShortcutManager
import com.opera.hype.permission.GlobalPermissions

import javax.inject.Inject

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * As a PhotoOptionsListener, the fragment receives pick, take and remove choices from
 * PhotoOptionsDialog and forwards them to photoPicker or avatarUi.
 */
class AccountFragment :
    BaseFragment(R.layout.hype_account_fragment),
    PhotoOptionsListener {

    var avatarUi: AvatarUi by autoCleared()
        private set

    @Inject
    lateinit var globalPermissions: GlobalPermissions

    @Inject
    lateinit var shortcutManager: HypeShortcutManager

    @Inject
    lateinit var dispatchers: DispatcherProvider

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    @Inject
    lateinit var bugReportPreparer: BugReporter

    @Inject
    lateinit var onboardingPrefs: NumberPreferences

    @Inject
    lateinit var prefs: HypePreferences

    @Inject
    lateinit var statsManager: StatsManager

    @Inject
    lateinit var dynamicLinkBuilder: InviteLinkGenerator

    @Inject
    lateinit var accountCommandContext: AccountCommandContext

    @Inject
    internal lateinit var accountManager: AccountManager

    @Inject
    lateinit var usersRepository: UsersRepository

    private val avatarViewModel by viewModels<AvatarViewModel>()

    /** The chat component's view models (the avatar's) come from its factory, others from the default one. */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = AppComponentHolder.component().viewModelFactory.get().create(this, arguments, super.defaultViewModelProviderFactory)

    /**
     * The picker is built at construction with a 720 by 720 point and the avatar picker view
     * model. Its callback ignores the returned Uri and Intent and only tells avatarUi that a
     * picked image is pending, so it depends on the view and avatarUi still existing when the
     * result arrives.
     */
    private val photoPicker =
        ImagePicker(
            this,
            Point(720, 720),
            viewModels<AvatarPickerViewModel>(),
            true,
        ) { _: Uri?, _: Intent? ->
            lifecycleScope.launch { avatarUi.setTemporaryImage(AvatarSource.PICKED) }
        }

    var views: HypeAccountFragmentBinding by autoCleared()
        private set

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The name dialog hands its trimmed, validated name back under "name".
        childFragmentManager.setFragmentResultListener("edit_name_dialog_request", viewLifecycleOwner) { _, result ->
            result.getString("name")?.let { accountManager.changeUsername(it) }
        }
        // The callback is registered for each view and removed again in onDestroyView, which keeps
        // it from firing against a destroyed view.
        shortcutManager
            .pendingCallbacks
            .add(::onShortcutAdded)
        views = HypeAccountFragmentBinding.bind(view)
        // The second lambda records a stats event whenever the avatar is reported as changed.
        avatarUi =
            AvatarUi(
                this,
                views.avatar,
                imageLoader,
                { },
                { statsManager.track(StatsEvent.Account.Avatar.changed) },
                avatarViewModel,
            )
        // A temporary avatar gets updated as soon as it is reported.
        avatarViewModel.stageFlow
            .onEach { stage ->
                if (stage == AvatarStage.TEMPORARY) {
                    // Committing on every TEMPORARY stage means a picked image is applied without
                    // a separate confirm step.
                    avatarViewModel.commit(true)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launch {
            // A null user leaves the current text as it is. The text is only assigned when it
            // differs, so repeated emissions of the same name do not reset the field.
            accountManager.identityState.collect { user ->
                if (user != null && !TextUtils.equals(user.name, views.name.text)) {
                    views.name.text = user.name
                }
            }
        }
        views.avatar.setOnClickListener { onAvatarClicked() }
        views.changePhotoButton.setOnClickListener { onPhotoClicked() }
        views.myQrButton.setOnClickListener {
            lifecycleScope.launch {
                QrCodeSheet.show(requireContext(), childFragmentManager, dynamicLinkBuilder)
            }
        }
        views.buttonShortcut.setOnClickListener { onShortcutClicked() }
        updateHypeStartButton()
        views.buttonReportBug.setOnClickListener { onReportClicked() }
        // The switch itself ignores taps. Its state changes only through the surrounding row's
        // handler, which also persists it, and the stored value defaults to enabled when it has
        // never been saved.
        views.notificationSwitch.isClickable = false
        views.notificationSwitch.isChecked = prefs.preferences.getBoolean("notifications_enabled", true)
        views.buttonHypeNotifications.setOnClickListener { onNotificationsClicked() }
        views.buttonChangeUsername.setOnClickListener { showUsernameDialog() }
        views.name.setOnClickListener { onNameClicked() }
        views.hypeSignOutButton.setOnClickListener { onSignOutClicked() }

        val phone = onboardingPrefs.number
        // A null or empty number hides the row, and the text is only set when there is a number to
        // show.
        views.phoneNumberTextView.visibility = if (phone.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (!phone.isNullOrEmpty()) views.phoneNumberTextView.text = phone

        val accountDetails = accountManager.identityState

        val verificationFlow = globalPermissions.permissionState

        // Shows the verified badge when the current user holds the verified role.
        combine(accountDetails, verificationFlow) { user, permissionObject ->
            views.verifiedBadge.visibility =
                if (permissionObject?.rolesByUser?.get(user?.id)?.contains(Roles.verified) == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onPickPhoto() {
        photoPicker.pickImage()
    }

    override fun onRemovePhoto() {
        avatarUi.removePhoto()
    }

    override fun onTakePhoto() {
        photoPicker.takeImage()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every injected field is set before any
        // base-class attach work runs.
        AppComponentHolder.component().injectAccountFragment(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // The pinned state can change while the screen is not visible, so the shortcut button is
        // re-evaluated each time the fragment resumes.
        updateHypeStartButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        shortcutManager.pendingCallbacks.remove(::onShortcutAdded)
    }

    /**
     * The shortcut id is unused. Any added shortcut refreshes the options menu, shows a long toast
     * and records a stats event.
     */
    private fun onShortcutAdded(shortcutId: String) {
        requireActivity().invalidateOptionsMenu()
        Toast
            .makeText(
                requireContext(),
                getString(R.string.hype_shortcut_added),
                Toast.LENGTH_LONG,
            ).show()
        statsManager.track(StatsEvent.Shortcut.added)
    }

    private fun onAvatarClicked() {
        PhotoOptionsDialog().show(childFragmentManager, null)
    }

    private fun onPhotoClicked() {
        PhotoOptionsDialog().show(childFragmentManager, null)
    }

    /**
     * The dialog receives title, hint and the current name under fixed keys. Its answer comes back
     * to the "edit_name_dialog_request" listener registered in onViewCreated, which passes it to
     * accountManager.
     */
    fun showUsernameDialog() {
        val title = getString(R.string.hype_username_dialog_title)
        val hint = getString(R.string.hype_edit_username_hint)
        val prefill = views.name.text.toString()
        EditNameDialogFragment()
            .apply {
                arguments =
                    Bundle().apply {
                        putString("title", title)
                        putString("hint", hint)
                        putString("prefill", prefill)
                    }
            }.show(childFragmentManager, null)
    }

    private fun onSignOutClicked() {
        LogoutConfirmationDialog().show(childFragmentManager, null)
    }

    fun updateHypeStartButton() {
        // The button stays visible only when pinning is supported and "hype-start" is not already
        // pinned. For example, if pinning is supported but the shortcut is pinned, the result is
        // false and the button is hidden.
        val isEnabled =
            ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext()) &&
                !shortcutManager.isShortcutPinned("hype-start")
        views.buttonShortcut.isEnabled = isEnabled
        views.buttonShortcut.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun onReportClicked() {
        bugReportPreparer.report(this)
    }

    private fun onNotificationsClicked() {
        // The new value is the inverse of the displayed state. For example, a checked switch
        // becomes unchecked and false is stored.
        val enabled = !views.notificationSwitch.isChecked
        views.notificationSwitch.isChecked = enabled
        prefs.preferences.edit().putBoolean("notifications_enabled", enabled).apply()
    }

    private fun onShortcutClicked() {
        val activity = requireActivity()
        // This uses the same "hype-start" id that updateHypeStartButton checks, so once the
        // shortcut is pinned the button disappears on the next resume.
        shortcutManager.addShortcut(
            "hype-start",
            getString(R.string.app_name),
            IconCompat.createWithResource(activity, R.drawable.hype_ic_logo),
            Intent(activity, MainActivity::class.java).setAction(Intent.ACTION_MAIN),
        )
    }

    private fun onNameClicked() {
        showUsernameDialog()
    }
}
