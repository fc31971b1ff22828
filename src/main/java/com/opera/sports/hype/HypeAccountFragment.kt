/*
 * Shows the account screen: avatar, editable username, phone number, bug report and sign-out.
 * Dependencies are taken from the app component in onAttach. onViewCreated then builds the
 * binding, gets the avatar view model from this fragment's own store, and wires the clicks.
 * Usernames flow in from the account provider's identity state through UsernameCollector. Edits go
 * out through a dialog, and the fragment-result listener passes its result to the account manager.
 * The image picker's completion refreshes the avatar UI.
 */
package com.opera.sports.hype

import unnamed.AppComponentHolder

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.AccountSettings
import unnamed.ApexHypeAccountFragmentBinding
import unnamed.AppComponent
import unnamed.AvatarPickerViewModel
import unnamed.AvatarUi
import unnamed.AvatarViewModel
import unnamed.BaseShareFragment
import unnamed.BugReporter
import unnamed.EditNameDialogFragment
import unnamed.HypeAccountActions
import com.opera.sports.hype.HypeAppComponent
import unnamed.ImageCache
import unnamed.SignOutUseCase
import unnamed.ImagePicker
import unnamed.ImageUrlBuilder
import unnamed.LogoutConfirmationDialog
import unnamed.report
import unnamed.NumberPreferences
import unnamed.AccountManager
import unnamed.AvatarStage as Stage
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.ToolbarConfig
import unnamed.autoCleared

/**
 * Implements HypeAccountActions: preview start and stop go to the image picker, and account
 * refresh goes to the avatar UI.
 */
class HypeAccountFragment : BaseShareFragment(R.layout.apex_hype_account_fragment, ToolbarConfig()), HypeAccountActions {
    /**
     * Every lateinit dependency below is assigned in onAttach; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onboardingPrefs: NumberPreferences
    internal lateinit var accountRepository: AccountManager
    lateinit var statsManager: StatsManager
    lateinit var accountProvider: AccountProvider
    internal lateinit var sessionManager: AppComponent
    lateinit var accountSettings: AccountSettings
    lateinit var imageLoader: ImageUrlBuilder
    lateinit var bugReporter: BugReporter
    lateinit var imageCache: ImageCache
    lateinit var accountCommandContext: SignOutUseCase

    /**
     * Assigned in onViewCreated. refreshAccount and the picker's completion callback read it, so
     * both rely on the view having been created.
     */
    var avatarUi: AvatarUi by autoCleared()

    // The picker's view model is scoped to this fragment and created lazily.
    val photoPicker = lazy(LazyThreadSafetyMode.NONE, HostOwnerProvider(HostFragmentProvider(this))).let { owner ->
        ImagePicker(
            this, Point(720, 720),
            ViewModelLazy(
                AvatarPickerViewModel::class,
                LazyStoreProvider(owner),
                LazyFactoryProvider(this, owner),
                LazyExtrasProvider(owner)
            ),
            true
        ) { _, _ -> viewLifecycleOwner.lifecycleScope.launch { refreshAccount() } }
    }

    /**
     * Holds the binding that onViewCreated builds by hand; UsernameCollector and
     * showUsernameDialog read the name view through it.
     */
    var views: ApexHypeAccountFragmentBinding by autoCleared()

    /** The avatar's view models come from the chat component's factory set in onAttach. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactoryProvider.create(this, arguments, super.defaultViewModelProviderFactory)

    /**
     * The avatar and the change-photo button both call this.
     */
    override fun startPreview() {
        photoPicker.pickImage()
    }

    override fun stopPreview() {
        photoPicker.takeImage()
    }

    /**
     * Also run from the picker's completion callback, which is launched on the view lifecycle
     * scope and so stops with the view.
     */
    override fun refreshAccount() {
        avatarUi.refresh()
    }

    /**
     * Dependencies are filled in before super.onAttach, so they are set before the base class's
     * attach logic runs. The cast throws if the parent component is not a HypeAppComponent.
     */
    override fun onAttach(context: Context) {
        val component = AppComponentHolder.component().parentComponent as HypeAppComponent
        // Taken from the root component, not the parent. The defaultViewModelProviderFactory
        // getter wraps super's factory with it, so it must be set before any view model is
        // requested.
        viewModelFactoryProvider = AppComponentHolder.component().viewModelFactory.get()
        connectionProvider = component.connectionProvider
        imageCache = component.imageCacheProvider.get()
        statsManager = component.statsManagerProvider.get()
        accountProvider = component.accountProvider()
        sessionManager = component
        accountSettings = component.accountSettings()
        imageLoader = component.imageLoaderProvider.get()
        onboardingPrefs = component.onboardingPrefsProvider.get()
        bugReporter = component.bugReportPreparerProvider.get()
        accountCommandContext = component.accountCommandContextProvider.get()
        accountRepository = component.accountRepository()
        super.onAttach(context)
    }

    /**
     * Order matters: the binding must be assigned before AvatarUi, the collectors and the click
     * listeners read views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The name dialog hands the new name back under "name"; a cancel carries none.
        childFragmentManager.setFragmentResultListener("edit_name_dialog_request", viewLifecycleOwner) { _, result ->
            result.getString("name")?.let { accountRepository.changeUsername(it) }
        }

        // Looks up a child view by id and throws NullPointerException naming the resource. For
        // example, a layout without R.id.avatar fails here instead of later.
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val avatar = findRequired<ShapeableImageView>(R.id.avatar)
        val buttonChangeUsername = findRequired<Button>(R.id.button_change_username)
        val buttonReportBug = findRequired<Button>(R.id.button_report_bug)
        val changePhotoButton = findRequired<ImageButton>(R.id.change_photo_button)
        val hypeSignOutButton = findRequired<Button>(R.id.hype_sign_out_button)
        val iconOutline = findRequired<FrameLayout>(R.id.icon_outline)
        val name = findRequired<TextView>(R.id.name)
        val phoneNumberTextView = findRequired<TextView>(R.id.phone_number_text_view)
        val toolbarContainer = findRequired<View>(R.id.toolbar_container)
        // The layout's root must be a LinearLayout; any other root throws ClassCastException.
        val rootView = view as LinearLayout

        val binding = ApexHypeAccountFragmentBinding(
            rootView, avatar, buttonChangeUsername, buttonReportBug,
            changePhotoButton, hypeSignOutButton, iconOutline, name,
            phoneNumberTextView, toolbarContainer
        )
        views = binding

        // ParentFragmentProvider returns this fragment itself, so the owner, store, factory and
        // extras below all come from this fragment.
        val viewModelOwner = lazy(LazyThreadSafetyMode.NONE, ViewModelOwnerProvider(ParentFragmentProvider(this)))
        // A Fragment has a default factory, so this yields the overridden
        // defaultViewModelProviderFactory built from viewModelFactoryProvider. Invoking each
        // provider at once resolves the lazy owner right here.
        val factory = FactoryProvider(this, viewModelOwner)()
        val store = ViewModelStoreProvider(viewModelOwner)()
        val extras = ExtrasProvider(viewModelOwner)()
        // The store belongs to the fragment, not its view, so a recreated view gets back the same
        // AvatarViewModel instance already held in that store.
        val avatarViewModel = ViewModelProvider(store, factory, extras)[AvatarViewModel::class.java]

        // The first callback does nothing; the second records the avatar-changed stats event.
        avatarUi = AvatarUi(
            this,
            views.avatar,
            imageLoader,
            { },
            { statsManager.track(StatsEvent.Account.Avatar.changed) },
            avatarViewModel
        )

        // A temporary account is committed as soon as it is seen here.
        avatarViewModel.stageFlow.onEach { stage ->
            if (stage == Stage.TEMPORARY) {
                // Each TEMPORARY emission triggers its own commit, and other stages are ignored.
                // Collection stops when the view lifecycle ends.
                avatarViewModel.commit(true)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects identity changes while the view lifecycle scope lives; each non-null user
            // updates the name view.
            accountProvider.identityState.collect(UsernameCollector(this@HypeAccountFragment))
        }

        // Inside apply the names refer to binding properties, so the fragment itself has to be
        // written as this@HypeAccountFragment.
        views.apply {
            avatar.setOnClickListener { startPreview() }
            // The change-username button and the name text both open the same edit dialog.
            buttonChangeUsername.setOnClickListener { showUsernameDialog() }
            buttonReportBug.setOnClickListener { bugReporter.report(this@HypeAccountFragment) }
            changePhotoButton.setOnClickListener { startPreview() }
            name.setOnClickListener { showUsernameDialog() }
            hypeSignOutButton.setOnClickListener { LogoutConfirmationDialog().show(childFragmentManager, null) }
        }

        // An empty number makes the view gone, so it takes no space. Any non-empty number, for
        // example seven characters, is shown as it is.
        onboardingPrefs.number.apply {
            if (length > 0) {
                views.phoneNumberTextView.isVisible = true
                views.phoneNumberTextView.text = this
            } else {
                views.phoneNumberTextView.isGone = true
            }
        }
    }

    /**
     * Prefills the dialog with the name now shown and passes title, hint and prefill as arguments.
     * The listener registered in onViewCreated on the same child fragment manager handles any
     * result sent under its request key.
     */
    fun showUsernameDialog() {
        val title = getString(R.string.hype_username_dialog_title)
        val hint = getString(R.string.hype_edit_username_hint)
        val prefill = views.name.text.toString()
        val dialog = EditNameDialogFragment()
        val arguments = Bundle()
        arguments.putString("title", title)
        arguments.putString("hint", hint)
        arguments.putString("prefill", prefill)
        dialog.arguments = arguments
        dialog.show(childFragmentManager, null)
    }
}
