/*
 * Wires activities, fragments, views and a receiver to objects held by a parent AppComponent: each
 * inject method takes an object that already exists, assigns its members from the parent's
 * providers and returns nothing. Construction builds two maps keyed by view model class, one with
 * 8 entries and one with 58, and hands both to a ViewModelFactorySource wrapped in DoubleCheck. As
 * a result, every screen that asks gets the same ViewModelFactoryProvider from this component. A
 * ChatFragmentFactory is likewise built once, kept in settingsSupplier and later read by the chat
 * settings screen. Activity injections first run one shared helper that sets the UI object, the
 * chat state and a lazy link handler, then add members of their own.
 */
package unnamed

import androidx.lifecycle.ViewModel
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.MapProviderFactory as ProviderMapFactory
import javax.inject.Provider
import android.content.ClipboardManager
import android.content.Context
import com.opera.hype.HypeActivity
import com.opera.hype.HypeSocketViewModel
import com.opera.hype.MainActivity
import com.opera.hype.MainFragment
import com.opera.hype.SplashActivity
import com.opera.hype.chat.ActionResultViewModel
import com.opera.hype.chat.BannersViewModel
import com.opera.hype.chat.ChatFragmentFactory
import com.opera.hype.chat.ChatHeaderBinder
import com.opera.hype.chat.ChatCreationViewModel
import com.opera.hype.chat.ChatFragment
import unnamed.ChatFragmentBase
import com.opera.hype.chat.ChatInputViewModel
import unnamed.ChatListViewModel
import com.opera.hype.chat.ChatMediaInputFragment
import com.opera.hype.chat.ChatMessageContextMenuFragment
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.chat.ChatInputFragment
import com.opera.hype.chat.ChatMessagesViewModel
import com.opera.hype.chat.ChatPanelHost
import com.opera.hype.chat.EmojiInputFragment
import com.opera.hype.chat.ChatSendPreviewFragment
import com.opera.hype.chat.ChatSendViewModel
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.ChatViewModel
import com.opera.hype.chat.ComposerViewModel
import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.chat.EmbeddedChatActivity
import com.opera.hype.chat.EmbeddedChatFragment
import com.opera.hype.chat.InviteToChatFragment
import com.opera.hype.chat.MainViewModel
import com.opera.hype.chat.MessageContextMenuViewModel
import com.opera.hype.chat.RichContentDrawerFragment
import com.opera.hype.chat.SearchInputBarFragment
import com.opera.hype.chat.ThemeSelectionDialogFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenAvatarFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenGifFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenImageFragment
import com.opera.hype.chat.settings.AddChatAdminsFragment
import com.opera.hype.chat.settings.ChangeChatPermissionsFragment
import com.opera.hype.chat.settings.ChatAdminsViewModel
import com.opera.hype.chat.ChatSettingsViewModel
import com.opera.hype.club.ClubListFragment
import com.opera.hype.club.ClubListViewModel
import com.opera.hype.content.pm.HypeShortcutManager
import com.opera.hype.image.editor.ImageEditorViewModel
import com.opera.hype.image.editor.EditorViewModel
import com.opera.hype.imageeditor.HypeImageEditorActivity
import com.opera.hype.licenses.ThirdPartyLicensesActivity
import com.opera.hype.meme.MemeTemplateEditorActivity
import com.opera.hype.onboarding.CountrySelectionFragment
import com.opera.hype.onboarding.NicknameViewModel
import com.opera.hype.onboarding.OnboardingFlowViewModel
import com.opera.hype.onboarding.OnboardingViewModel
import com.opera.hype.onboarding.OnboardingFragment
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.PhoneNumberViewModel
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.onboarding.VerificationFragment
import com.opera.hype.onboarding.VerificationViewModel
import com.opera.hype.qr.reading.QrScanFragment
import com.opera.hype.qr.reading.QrScannerView
import com.opera.hype.roulette.NewRouletteFragment
import com.opera.hype.roulette.RouletteViewModel
import com.opera.hype.share.ShareActivity
import com.opera.hype.user.PickFriendFragment
import com.opera.hype.user.UsersFragment
import com.opera.hype.user.UsersOnboardingFragment
import com.opera.hype.webchat.AddFriendViewModel
import com.opera.hype.webchat.WebBrowserActivity
import com.opera.hype.webchat.WebChatActivity
import com.opera.hype.webchat.WebChatFragment
import com.opera.hype.webchat.WebChatFragmentViewModel
import com.opera.sports.hype.HypeAccountActivity

/**
 * Holds the providers shared by every screen this component injects. The view model maps, the
 * activity delegate factory and the helper factory holders are built once in init and then reused.
 * Every inject method only assigns members on the object passed in and returns nothing.
 *
 * The generated graph also had inject methods for screens that no file in the tree declares or
 * uses (ChatFragmentHolder, ChatFragmentHolder2, ChatFragment2, ChatInfoFragment, ComposerFragment,
 * DialogHolder, GifPickerFragment, HypeWebFragment, ImageViewerFragment, MediaPickerFragment,
 * SessionInfoFragment, ShareDialogFragment, StickerPanelFragment, StickerPickerFragment,
 * ChatQrCodeView) and the binder, input bar and gif helper factories only they read; those are
 * left out here.
 */
internal class HypeComponentImpl(
    val parentComponent: AppComponent
) : HypeComponent {

    /**
     * Maps each of the eight view model classes put on viewModelMapBuilder in init to its
     * provider. Only the Provider objects are stored, so building this map or calling get() on it
     * creates no view model; one is made only when a provider from the map is itself asked for a
     * value.
     */
    val viewModelMapFactory: ProviderMapFactory<Class<*>, ViewModel>

    /**
     * Eight inject methods read this directly, and injectChatFragment reads it through
     * injectChatFragmentBase. Because the DoubleCheck wrapper caches its first result, every one
     * of those calls receives the same ViewModelFactoryProvider for the life of this component.
     */
    val viewModelFactory: Provider<ViewModelFactoryProvider>

    /**
     * The suppliers below are only read through get() followed by a cast. The factory stored
     * in each must implement the interface it is cast to, or the inject method that reads it
     * throws ClassCastException.
     */
    val settingsSupplier: Factory<*>

    /**
     * Runs once for each component. Kotlin requires every val declared above to be assigned here
     * exactly once. The eight-entry map has to be assigned before the DoubleCheck wrapper is
     * built, because ViewModelFactorySource takes it as its first argument.
     */
    init {
        // The builder's argument only sets the expected size of the backing map, and here it
        // matches the eight puts below. In Dagger's builder, a repeated key replaces the earlier
        // provider, and a null key or provider fails inside put.
        val viewModelMapBuilder: ProviderMapFactory.Builder<Class<*>, ViewModel> = ProviderMapFactory.builder(8)
        // Each put stores the parent's provider object as it is. The provider references are
        // captured when this component is constructed, but none of them is asked for a value
        // during init.
        viewModelMapBuilder.put(OnboardingViewModel::class.java,
            parentComponent.onboardingViewModelProvider
        )
        viewModelMapBuilder.put(ChatListViewModel::class.java,
            parentComponent.chatListViewModelProvider
        )
        viewModelMapBuilder.put(NetworkSelectionViewModel::class.java,
            parentComponent.networkSelectionViewModelProvider
        )
        viewModelMapBuilder.put(HypeSocketViewModel::class.java,
            parentComponent.hypeSocketViewModelProvider
        )
        viewModelMapBuilder.put(UsersViewModel::class.java,
            parentComponent.usersViewModelProvider
        )
        viewModelMapBuilder.put(StickerPacksViewModel::class.java,
            parentComponent.stickerPacksViewModelProvider
        )
        viewModelMapBuilder.put(ClubListViewModel::class.java,
            parentComponent.clubListViewModelProvider
        )
        // This is the one entry in either map that does not come from parentComponent. It uses the
        // static INSTANCE held by ClubListHolderViewModelFactory, so every component built from
        // this class shares that same factory object.
        viewModelMapBuilder.put(ClubListHolderViewModel::class.java,
            ClubListHolderViewModelFactory.InstanceHolder.INSTANCE
        )
        // The built factory's get() yields the class-to-provider map in insertion order, without
        // calling any of the providers in it.
        viewModelMapFactory = viewModelMapBuilder.build()

        // This builder is sized for 35 but is given 58 entries below. The number only sets the
        // initial capacity, so the map grows past it and keeps every entry.
        val viewModelProvidersBuilder: ProviderMapFactory.Builder<Class<*>, ViewModel> = ProviderMapFactory.builder(35)
        // None of the 58 keys in this map repeats any of the eight keys in viewModelMapFactory;
        // this was checked entry by entry. A class therefore reaches exactly one provider across
        // the two maps.
        viewModelProvidersBuilder.put(ImageEditorViewModel::class.java,
            parentComponent.imageEditorViewModelProvider
        )
        viewModelProvidersBuilder.put(EditorViewModel::class.java,
            parentComponent.editorViewModelProvider
        )
        viewModelProvidersBuilder.put(ImageCropViewModel::class.java,
            parentComponent.imageCropViewModelProvider
        )
        viewModelProvidersBuilder.put(BannersViewModel::class.java,
            parentComponent.bannersViewModelProvider
        )
        // Keys are Class objects, so the package is part of the key. A ProfileViewModel class from
        // another package would be a separate key and would not reach this provider.
        viewModelProvidersBuilder.put(com.opera.hype.onboarding.ProfileViewModel::class.java,
            parentComponent.profileViewModelProvider
        )
        viewModelProvidersBuilder.put(ChatViewModel::class.java,
            parentComponent.chatViewModelProvider
        )
        viewModelProvidersBuilder.put(com.opera.hype.chat.ChatFragmentBaseViewModel::class.java,
            parentComponent.chatFragmentBaseViewModelProvider
        )
        viewModelProvidersBuilder.put(com.opera.hype.chat.ChatThemeViewModel::class.java,
            parentComponent.chatThemeViewModelProvider
        )
        viewModelProvidersBuilder.put(com.opera.hype.chat.StickerPreviewViewModel::class.java,
            parentComponent.stickerPreviewViewModelProvider
        )
        viewModelProvidersBuilder.put(MemeViewModel::class.java,
            parentComponent.memeViewModelProvider
        )
        viewModelProvidersBuilder.put(StickerInputViewModel::class.java,
            parentComponent.stickerInputViewModelProvider
        )
        viewModelProvidersBuilder.put(com.opera.hype.chat.ChatActionsViewModel::class.java,
            parentComponent.chatActionsViewModelProvider
        )
        viewModelProvidersBuilder.put(CheersViewModel::class.java,
            parentComponent.cheersViewModelProvider
        )
        viewModelProvidersBuilder.put(NewRouletteViewModel::class.java,
            parentComponent.newRouletteViewModelProvider
        )
        viewModelProvidersBuilder.put(SocketIndicatorViewModel::class.java,
            parentComponent.socketIndicatorViewModelProvider
        )
        viewModelProvidersBuilder.put(MainViewModel::class.java,
            parentComponent.mainViewModelProvider
        )
        viewModelProvidersBuilder.put(com.opera.hype.MainFragmentViewModel::class.java,
            parentComponent.mainFragmentViewModelProvider
        )
        viewModelProvidersBuilder.put(MessageContextMenuViewModel::class.java,
            parentComponent.messageContextMenuViewModelProvider
        )
        viewModelProvidersBuilder.put(RouletteViewModel::class.java,
            parentComponent.rouletteViewModelProvider
        )
        viewModelProvidersBuilder.put(RouletteActionsViewModel::class.java,
            parentComponent.rouletteActionsViewModelProvider
        )
        viewModelProvidersBuilder.put(OnboardingFlowViewModel::class.java,
            parentComponent.onboardingFlowViewModelProvider
        )
        viewModelProvidersBuilder.put(NicknameViewModel::class.java,
            parentComponent.nicknameViewModelProvider
        )
        viewModelProvidersBuilder.put(PhoneNumberViewModel::class.java,
            parentComponent.phoneNumberViewModelProvider
        )
        viewModelProvidersBuilder.put(RequestDeletionViewModel::class.java,
            parentComponent.requestDeletionViewModelProvider
        )
        viewModelProvidersBuilder.put(SendAudioViewModel::class.java,
            parentComponent.sendAudioViewModelProvider
        )
        viewModelProvidersBuilder.put(MessageListViewModel::class.java,
            parentComponent.messageListViewModelProvider
        )
        viewModelProvidersBuilder.put(ChatMessagesViewModel::class.java,
            parentComponent.chatMessagesViewModelProvider
        )
        viewModelProvidersBuilder.put(ActionResultViewModel::class.java,
            parentComponent.actionResultViewModelProvider
        )
        viewModelProvidersBuilder.put(ChatInputViewModel::class.java,
            parentComponent.chatInputViewModelProvider
        )
        viewModelProvidersBuilder.put(ChatSendViewModel::class.java,
            parentComponent.chatSendViewModelProvider
        )
        viewModelProvidersBuilder.put(UrlPreviewViewModel::class.java,
            parentComponent.urlPreviewViewModelProvider
        )
        viewModelProvidersBuilder.put(ComposerViewModel::class.java,
            parentComponent.composerViewModelProvider
        )
        viewModelProvidersBuilder.put(ChatSettingsViewModel::class.java,
            parentComponent.chatSettingsViewModelProvider
        )
        viewModelProvidersBuilder.put(AdminListViewModel::class.java, parentComponent.adminListViewModelProvider)
        viewModelProvidersBuilder.put(com.opera.hype.chat.ChatInviteViewModel::class.java, parentComponent.chatInviteViewModelProvider)
        viewModelProvidersBuilder.put(com.opera.hype.chat.InviteToChatViewModel::class.java, parentComponent.inviteToChatViewModelProvider)
        viewModelProvidersBuilder.put(com.opera.hype.chat.settings.AddChatAdminsViewModel::class.java, parentComponent.addChatAdminsViewModelProvider)
        // The key and the provider are paired here by position in the call, not by name. A lookup
        // for ChangeChatPermissionsFragmentViewModel gets whatever
        // changeChatPermissionsViewModelProvider yields.
        viewModelProvidersBuilder.put(com.opera.hype.chat.settings.ChangeChatPermissionsFragmentViewModel::class.java, parentComponent.changeChatPermissionsViewModelProvider)
        viewModelProvidersBuilder.put(InviteLinkViewModel::class.java, parentComponent.inviteLinkViewModelProvider)
        viewModelProvidersBuilder.put(com.opera.hype.chat.SettingsChatDetailsViewModel::class.java, parentComponent.settingsChatDetailsViewModelProvider)
        viewModelProvidersBuilder.put(NotificationsSettingsViewModel::class.java, parentComponent.notificationsSettingsViewModelProvider)
        viewModelProvidersBuilder.put(ChatAdminsViewModel::class.java,
            parentComponent.chatAdminsViewModelProvider
        )
        viewModelProvidersBuilder.put(ChatBlacklistViewModel::class.java,
            parentComponent.chatBlacklistViewModelProvider
        )
        viewModelProvidersBuilder.put(CountrySelectionViewModel::class.java,
            parentComponent.countrySelectionViewModelProvider
        )
        viewModelProvidersBuilder.put(NicknameSuggestionsViewModel::class.java,
            parentComponent.nicknameSuggestionsViewModelProvider
        )
        viewModelProvidersBuilder.put(VerificationViewModel::class.java,
            parentComponent.verificationViewModelProvider
        )
        viewModelProvidersBuilder.put(ChatCreationViewModel::class.java,
            parentComponent.chatCreationViewModelProvider
        )
        viewModelProvidersBuilder.put(WebChatViewModel::class.java,
            parentComponent.webChatViewModelProvider
        )
        viewModelProvidersBuilder.put(WebChatFragmentViewModel::class.java,
            parentComponent.webChatFragmentViewModelProvider
        )
        viewModelProvidersBuilder.put(AddFriendViewModel::class.java,
            parentComponent.addFriendViewModelProvider
        )
        viewModelProvidersBuilder.put(AgreementsViewModel::class.java,
            parentComponent.agreementsViewModelProvider
        )
        viewModelProvidersBuilder.put(IntroViewModel::class.java,
            parentComponent.introViewModelProvider
        )
        viewModelProvidersBuilder.put(ReactionsViewModel::class.java,
            parentComponent.reactionsViewModelProvider
        )
        viewModelProvidersBuilder.put(FullscreenAvatarViewModel::class.java,
            parentComponent.fullscreenAvatarViewModelProvider
        )
        viewModelProvidersBuilder.put(FullscreenImageViewModel::class.java, parentComponent.fullscreenImageViewModelProvider)
        viewModelProvidersBuilder.put(FullscreenGifViewModel::class.java, parentComponent.fullscreenGifViewModelProvider)
        viewModelProvidersBuilder.put(AvatarViewModel::class.java, parentComponent.avatarViewModelProvider)
        viewModelProvidersBuilder.put(AvatarPickerViewModel::class.java, parentComponent.avatarPickerViewModelProvider)
        // Kept as a local rather than a field. After init it is reachable only through the
        // ViewModelFactorySource held inside viewModelFactory.
        val viewModelProvidersFactory = viewModelProvidersBuilder.build()
        // DoubleCheck.provider returns a provider that calls ViewModelFactorySource only on its
        // first get() and caches the result behind double-checked locking. Concurrent first calls
        // from different threads therefore still yield one shared object, and nothing is created
        // while init runs.
        viewModelFactory = DoubleCheck.provider(
            ViewModelFactorySource(viewModelMapFactory, viewModelProvidersFactory)
        )

        // This holder is read in injectChatSettingsFragment as ChatHeaderBinder.Factory. The
        // creator gets providers rather than instances, so the avatar and image loaders are
        // resolved only when it asks for them.
        settingsSupplier = InstanceFactory.create(ChatFragmentFactory(
            ChatHeaderBinderDependencies(parentComponent.avatarLoaderProvider, parentComponent.imageUrlBuilderProvider)
        ))
    }

    /**
     * Gives the fragment only the shared ViewModelFactoryProvider. Every call returns the cached
     * object from the DoubleCheck wrapper, so all fragments injected here share one instance.
     */
    override fun inject(baseInjectedFragment: BaseInjectedFragment) {
        baseInjectedFragment.viewModelFactoryProvider = viewModelFactory.get()
    }

    override fun inject(newRouletteFragment: NewRouletteFragment) {
        newRouletteFragment.run {
            // Each get() asks the parent's provider afresh. Whether this fragment and other
            // screens share one stats manager or avatar generator depends on how the parent scopes
            // those providers, not on anything in this method.
            statsManager = parentComponent.statsManagerProvider.get()
            avatarGenerator = parentComponent.avatarGeneratorProvider.get()
        }
    }

    override fun inject(shareFragment: ShareFragment) {
        shareFragment.run {
            dispatchers = parentComponent.dispatchersProvider.get()
            parentComponent.prefsProvider.get()
        }
    }

    /**
     * Sets only the problem reporter. injectPhoneNumberFragment below fills the same member from
     * the same provider.
     */
    override fun inject(verificationFragment: VerificationFragment) {
        verificationFragment.run {
            problemReporter = parentComponent.problemReporterProvider.get()
        }
    }

    /**
     * Sets only the three members that injectHypeActivity assigns. WebChatActivity and
     * ThirdPartyLicensesActivity are injected in exactly the same way.
     */
    override fun inject(webBrowserActivity: WebBrowserActivity) {
        injectHypeActivity(webBrowserActivity)
    }

    /**
     * All three members are assigned in this single call. handler comes from qrHandlerProvider,
     * while the account provider and stats manager come from the same providers many other screens
     * here use.
     */
    override fun inject(qrScanFragment: QrScanFragment) {
        qrScanFragment.run {
            accountProvider = parentComponent.accountProviderProvider.get()
            statsManager = parentComponent.statsManagerProvider.get()
            handler = parentComponent.qrHandlerProvider.get()
        }
    }

    override fun inject(blockUserActionsFragment: BlockUserActionsFragment) {
        blockUserActionsFragment.run {
            // ActionsViewModel is built directly from the user manager rather than looked up in
            // either view model map. Each injected fragment therefore gets its own new instance.
            viewModel = ActionsViewModel(parentComponent.userManagerProvider.get())
            preferences = parentComponent.prefsProvider.get()
            statsManager = parentComponent.statsManagerProvider.get()
            mainScope = parentComponent.mainScopeProvider.get()
        }
    }

    /**
     * Six members, each filled with one get() from the parent. imageLoader is filled from
     * imageUrlBuilderProvider, as it is for most screens in this component.
     */
    override fun inject(buddiesFragment: BuddiesFragment) {
        buddiesFragment.run {
            userManager = parentComponent.userManagerProvider.get()
            chatManager = parentComponent.chatManagerProvider.get()
            chatColors = parentComponent.chatColorsProvider.get()
            statsManager = parentComponent.statsManagerProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            prefs = parentComponent.prefsProvider.get()
        }
    }

    /**
     * Mirrors the first three assignments of injectChatSettingsFragment. connectionProvider is
     * taken from the parent as it stands, with no get() call, while prefs on the line after it is
     * resolved immediately.
     */
    override fun inject(connectedFragment: BaseShareFragment) {
        connectedFragment.run {
            viewModelFactoryProvider = viewModelFactory.get()
            connectionProvider = parentComponent.connectionProvider
            prefs = parentComponent.prefsProvider.get()
        }
    }

    /**
     * The club list screen gets the account provider and the URL builder. Its view model is not
     * set here; ClubListViewModel is among the eight classes in viewModelMapFactory.
     */
    override fun injectClubListFragment(clubListFragment: ClubListFragment) {
        clubListFragment.run {
            accountProvider = parentComponent.accountProviderProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
        }
    }

    /**
     * uiPrefs comes from preferencesStoreProvider, the same source injectDefaultInputBarFragment
     * uses for its prefs, not from prefsProvider.
     */
    override fun injectUsersOnboardingFragment(usersOnboardingFragment: UsersOnboardingFragment) {
        usersOnboardingFragment.run {
            uiPrefs = parentComponent.preferencesStoreProvider.get()
        }
    }

    /**
     * This activity and MemeTemplateEditorActivity get only the shared view model factory, and
     * neither of them goes through injectHypeActivity.
     */
    override fun injectHypeImageEditorActivity(hypeImageEditorActivity: HypeImageEditorActivity) {
        hypeImageEditorActivity.viewModelFactoryProvider = viewModelFactory.get()
    }

    /**
     * The gif loader here comes from the same provider that injectChatSendPreviewFragment,
     * injectDefaultInputBarFragment and injectGifInputFragment read.
     */
    override fun injectFullscreenGifFragment(fullscreenGifFragment: FullscreenGifFragment) {
        fullscreenGifFragment.run {
            gifLoader = parentComponent.gifLoaderProvider.get()
        }
    }

    /**
     * Sets dispatchers and device specs; the same device specs provider also feeds
     * ChatListFragment.
     */
    override fun injectRichContentDrawerFragment(richContentDrawerFragment: RichContentDrawerFragment) {
        richContentDrawerFragment.run {
            dispatchers = parentComponent.dispatchersProvider.get()
            deviceSpecs = parentComponent.deviceSpecsProvider.get()
        }
    }

    override fun injectMemeTemplateEditorActivity(memeTemplateEditorActivity: MemeTemplateEditorActivity) {
        memeTemplateEditorActivity.viewModelFactoryProvider = viewModelFactory.get()
    }

    /**
     * The largest screen injection in this component. It assigns ten members: eight from the
     * parent, plus the shared view model factory and the ChatFragmentFactory from
     * settingsSupplier. No assignment reads another, so their order does not matter. A get() or
     * cast that throws partway through leaves every later member unassigned.
     */
    override fun injectChatSettingsFragment(chatSettingsFragment: ChatSettingsFragment) {
        chatSettingsFragment.run {
            viewModelFactoryProvider = viewModelFactory.get()
            connectionProvider = parentComponent.connectionProvider
            prefs = parentComponent.prefsProvider.get()
            chatManager = parentComponent.chatManagerProvider.get()
            parentComponent.avatarLoaderProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            shortcutManager = parentComponent.shortcutManagerProvider.get()
            // This cast throws ClassCastException if the parent's user manager provider yields
            // anything that is not a UserManager.
            userManager = parentComponent.userManagerProvider.get() as UserManager
            // navigation comes from calling the parent's navigation() method, not from a provider
            // field.
            navigation = parentComponent.navigation()
            // The cast depends on ChatFragmentFactory implementing
            // ChatHeaderBinder.Factory.
            chatAvatarEditorFactory = settingsSupplier.get() as ChatHeaderBinder.Factory
            accountProvider = parentComponent.accountProviderProvider.get()
        }
    }

    override fun injectChangeChatPermissionsFragment(changeChatPermissionsFragment: ChangeChatPermissionsFragment) {
        changeChatPermissionsFragment.run {
            accountProvider = parentComponent.accountProviderProvider.get()
        }
    }

    /**
     * Builds a new ChildComponentImpl from the same parent on every call and caches nothing.
     * Callers that need a single child instance must keep the one they get.
     */
    override fun getComponent(): ChildComponentImpl {
        return ChildComponentImpl(parentComponent)
    }

    override fun injectWebChatActivity(webChatActivity: WebChatActivity) {
        injectHypeActivity(webChatActivity)
    }

    override fun injectChatMediaInputFragment(chatMediaInputFragment: ChatMediaInputFragment) {
        chatMediaInputFragment.imageLoader = parentComponent.imageUrlBuilderProvider.get()
    }

    /**
     * DoubleCheck.lazy wraps uiProvider, so the UI object is fetched on the first get() and cached
     * for this fragment. Each injected fragment receives its own Lazy.
     */
    override fun injectOnboardingFragment(onboardingFragment: OnboardingFragment) {
        onboardingFragment.run {
            stats = parentComponent.statsManagerProvider.get()
            hypeProvider = DoubleCheck.lazy(parentComponent.uiProvider)
        }
    }

    override fun injectPhoneNumberFragment(phoneNumberFragment: PhoneNumberFragment) {
        phoneNumberFragment.run {
            problemReporter = parentComponent.problemReporterProvider.get()
        }
    }

    override fun inject(editMemeUi: EditMemeUi) {
        // EditMemeUi declares no injected members: EditMemeUiFactory builds it with its fragment
        // and the file manager.
    }

    override fun inject(placeholderTextEditorFragment: PlaceholderTextEditorFragment) {
        // The meme template editor declares no injected members: its view models come from
        // MemeTemplateEditorActivity's factory.
    }

    /**
     * Assigns only prefs and does not call injectHypeActivity.
     */
    override fun injectSplashActivity(splashActivity: SplashActivity) {
        splashActivity.prefs = parentComponent.prefsProvider.get()
    }

    /**
     * Five members. inviteLinkGenerator comes from the same provider that AccountFragment receives
     * as dynamicLinkBuilder.
     */
    override fun injectMainFragment(mainFragment: MainFragment) {
        mainFragment.run {
            accountProvider = parentComponent.accountProviderProvider.get()
            inviteLinkGenerator = parentComponent.inviteLinkGeneratorProvider.get()
            fileManager = parentComponent.fileManagerProvider.get()
            // Lazy, so Picasso is created only if the main fragment uses it.
            lazyPicasso = lazy { parentComponent.picassoProvider.get() }
            statsManager = parentComponent.statsManagerProvider.get()
        }
    }

    /**
     * The image repository and the stats manager are resolved eagerly, together with the URL
     * builder.
     */
    override fun injectFullscreenImageFragment(fullscreenImageFragment: FullscreenImageFragment) {
        fullscreenImageFragment.run {
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            imageRepository = parentComponent.imageRepositoryProvider.get()
            statsManager = parentComponent.statsManagerProvider.get()
        }
    }

    override fun injectEmbeddedChatActivity(embeddedChatActivity: EmbeddedChatActivity) {
        // The members shared by every HypeActivity are set first, then the activity's own field.
        injectHypeActivity(embeddedChatActivity)
        embeddedChatActivity.viewModelFactory = parentComponent.accountProviderProvider.get()
    }

    /**
     * Sets the same UI object and state providers that injectHypeActivity uses, but without the
     * lazy link handler.
     */
    override fun injectEmbeddedChatFragment(embeddedChatFragment: EmbeddedChatFragment) {
        embeddedChatFragment.run {
            hypeUi = parentComponent.uiProvider.get()
            hypeState = parentComponent.hypeStateProvider.get()
        }
    }

    /**
     * The members every HypeActivity declares: the UI object, the shared chat state and the lazy
     * external link handler.
     */
    private fun injectHypeActivity(hypeActivity: HypeActivity) {
        // Seven inject methods route through here. MainActivity, ShareActivity,
        // EmbeddedChatActivity and HypeAccountActivity add their own members after this returns;
        // the other three activities get nothing more.
        hypeActivity.run {
            hypeUi = parentComponent.uiProvider.get()
            hypeState = parentComponent.hypeStateProvider.get()
            // Each activity gets its own Lazy. The link handler is fetched from the parent on that
            // Lazy's first get() and reused by the same activity from then on.
            lazyExternalLinkHandler = DoubleCheck.lazy(parentComponent.externalLinkHandlerProvider)
        }
    }

    override fun injectProfileFragment(profileFragment: ProfileFragment) {
        profileFragment.run {
            scope = parentComponent.bugReportPreparerProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
        }
    }

    override fun injectThirdPartyLicensesActivity(thirdPartyLicensesActivity: ThirdPartyLicensesActivity) {
        injectHypeActivity(thirdPartyLicensesActivity)
    }

    /**
     * Only the file manager is set, from the same provider MainFragment uses.
     */
    override fun inject(imageCropFragment: ImageCropFragment) {
        imageCropFragment.run {
            fileManager = parentComponent.fileManagerProvider.get()
        }
    }

    /**
     * This screen needs both the URL builder and the avatar loader, while the fullscreen image and
     * gif screens need neither of these two together.
     */
    override fun injectFullscreenAvatarFragment(fullscreenAvatarFragment: FullscreenAvatarFragment) {
        fullscreenAvatarFragment.run {
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            avatarLoader = parentComponent.avatarLoaderProvider.get()
        }
    }

    /**
     * Not a screen: the receiver gets its shortcut manager from the same provider as
     * ChatSettingsFragment and AccountFragment.
     */
    override fun injectShortcutReceiver(receiver: HypeShortcutManager.Receiver) {
        receiver.run {
            shortcutManager = parentComponent.shortcutManagerProvider.get()
        }
    }

    /**
     * Three members. This is one of four methods that read the parent's gif loader.
     */
    override fun injectChatSendPreviewFragment(chatSendPreviewFragment: ChatSendPreviewFragment) {
        chatSendPreviewFragment.run {
            dispatchers = parentComponent.dispatchersProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            gifLoader = parentComponent.gifLoaderProvider.get()
        }
    }

    override fun injectThemeSelectionDialogFragment(themeSelectionDialogFragment: ThemeSelectionDialogFragment) {
        themeSelectionDialogFragment.chatColors = parentComponent.chatColorsProvider.get()
    }

    /**
     * countryCodesInfo is set only here; the other members match those given to
     * InviteToChatFragment and AddChatAdminsFragment.
     */
    override fun injectPickFriendFragment(pickFriendFragment: PickFriendFragment) {
        pickFriendFragment.run {
            accountProvider = parentComponent.accountProviderProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            countryCodesInfo = parentComponent.countryCodesInfoProvider.get()
        }
    }

    /**
     * injectChatFragment also calls this, so the four members set here are common to both kinds of
     * fragment. Any change made here reaches ChatFragment as well.
     */
    override fun injectChatFragmentBase(chatFragment: ChatFragmentBase) {
        chatFragment.run {
            viewModelFactoryProvider = viewModelFactory.get()
            chatManager = parentComponent.chatManagerProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            chatColors = parentComponent.chatColorsProvider.get()
        }
    }

    /**
     * prefs comes from preferencesStoreProvider rather than prefsProvider, the same store that
     * UsersOnboardingFragment receives as uiPrefs.
     */
    override fun injectDefaultInputBarFragment(defaultInputBarFragment: DefaultInputBarFragment) {
        defaultInputBarFragment.run {
            prefs = parentComponent.preferencesStoreProvider.get()
            chatColors = parentComponent.chatColorsProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            gifLoader = parentComponent.gifLoaderProvider.get()
        }
    }

    override fun injectInviteToChatFragment(inviteToChatFragment: InviteToChatFragment) {
        inviteToChatFragment.run {
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            accountProvider = parentComponent.accountProviderProvider.get()
        }
    }

    override fun injectChatFragment(chatFragment: ChatFragment) {
        // The base members are set first, then the two ChatFragment members. If both sets ever
        // wrote to the same member, the later assignment below would win.
        injectChatFragmentBase(chatFragment)
        chatFragment.run {
            statsManager = parentComponent.statsManagerProvider.get()
            userManager = parentComponent.userManagerProvider.get()
        }
    }

    /**
     * Takes Picasso eagerly, with one get(), whereas MainFragment gets it through lazyPicasso.
     */
    override fun injectCountrySelectionFragment(countrySelectionFragment: CountrySelectionFragment) {
        countrySelectionFragment.run {
            picasso = parentComponent.picassoProvider.get()
            callingCodesRepository = parentComponent.callingCodesRepositoryProvider.get()
        }
    }

    override fun injectMainActivity(mainActivity: MainActivity) {
        // The HypeActivity members are set first, then statsManager and stateStorage, which are
        // resolved immediately. The two lazies that follow are only wrapped here and fetched
        // later.
        injectHypeActivity(mainActivity)
        mainActivity.run {
            statsManager = parentComponent.statsManagerProvider.get()
            stateStorage = parentComponent.stateStorageProvider.get()
            // The database filler and house keeping stay lazy, so neither is created until the
            // activity first uses it.
            lazyDatabaseFiller = DoubleCheck.lazy(parentComponent.databaseFillerProvider)
            lazyHouseKeeping = DoubleCheck.lazy(parentComponent.houseKeepingProvider)
        }
    }

    override fun injectChatMessageContextMenuFragment(chatMessageContextMenuFragment: ChatMessageContextMenuFragment) {
        // The actions below read viewModel.chatId while injection runs, so this method must be
        // called at a point where the fragment's viewModel can already be read; otherwise
        // injection fails before prefs and imageExporter are set.
        chatMessageContextMenuFragment.run {
            // The actions act on this menu's chat and fragment, so they are made here from the
            // app-wide factory rather than handed out app-wide.
            chatMessageActions = parentComponent.chatMessageListenerFactoryProvider.get().create(
                viewModel.chatId,
                this,
                ChatFragment.ChatActions.ChatActionsImpl(parentComponent.chatManagerProvider.get()),
                parentComponent.editMemeUiFactoryProvider.get().create(this)
            )
            // The clipboard service is looked up on the parent's context each time this fragment
            // is injected, and each time a new ChatMessageUiActions wraps the manager.
            val appContext = parentComponent.context
            // If getSystemService returned null, this non-null cast would throw instead of
            // assigning.
            val manager = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            chatMessageUiActions = ChatMessageUiActions(manager)
            prefs = parentComponent.prefsProvider.get()
            imageExporter = parentComponent.imageExporterProvider.get()
        }
    }

    /**
     * Ten members, each resolved with one get(). The listener and meme UI factories are handed
     * over as factories here, whereas injectChatMessageContextMenuFragment calls create() on the
     * same two factories itself.
     */
    override fun injectChatMessagesFragment(chatMessagesFragment: ChatMessagesFragment) {
        chatMessagesFragment.run {
            chatColors = parentComponent.chatColorsProvider.get()
            dialogProvider = parentComponent.dialogProviderProvider.get()
            fragmentHelper = parentComponent.fragmentHelperProvider.get()
            viewHolderFactoryDeps = parentComponent.messageFactoryDepsProvider.get()
            messageListenerFactory = parentComponent.chatMessageListenerFactoryProvider.get()
            editMemeUiFactory = parentComponent.editMemeUiFactoryProvider.get()
            chatManager = parentComponent.chatManagerProvider.get()
            mediaUploads = parentComponent.mediaUploadsProvider.get()
            activeChatTracker = parentComponent.activeChatTrackerProvider.get()
            dataStore = parentComponent.localDataStoreProvider.get()
        }
    }

    /**
     * Sets hypeUi and hypeState from the same providers injectHypeActivity uses, alongside the
     * shared view model factory and the web chat navigation.
     */
    override fun injectWebChatFragment(webChatFragment: WebChatFragment) {
        webChatFragment.run {
            viewModelFactoryProvider = viewModelFactory.get()
            hypeUi = parentComponent.uiProvider.get()
            avatarGenerator = parentComponent.avatarGeneratorProvider.get()
            hypeState = parentComponent.hypeStateProvider.get()
            navigation = parentComponent.webChatNavigationProvider.get()
            chatColors = parentComponent.chatColorsProvider.get()
        }
    }

    /**
     * The shared activity members come first, then prefs and the deep link config, which
     * ChatListFragment also receives.
     */
    override fun injectShareActivity(shareActivity: ShareActivity) {
        injectHypeActivity(shareActivity)
        shareActivity.run {
            prefs = parentComponent.prefsProvider.get()
            navDeepLinkConfig = parentComponent.navDeepLinkConfigProvider.get()
        }
    }

    override fun injectSearchInputBarFragment(searchInputBarFragment: SearchInputBarFragment) {
        // The search bar declares no injected members; its view model comes from the default
        // factory.
    }

    /**
     * Same two sources as InviteToChatFragment, assigned in the same order.
     */
    override fun injectAddChatAdminsFragment(addChatAdminsFragment: AddChatAdminsFragment) {
        addChatAdminsFragment.run {
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            accountProvider = parentComponent.accountProviderProvider.get()
        }
    }

    /**
     * chatRepository is filled from the chat manager provider and contactsRepository from the user
     * manager provider. The field names differ from the provider names, but the mapping is exactly
     * as written.
     */
    override fun injectUsersFragment(usersFragment: UsersFragment) {
        usersFragment.run {
            accountProvider = parentComponent.accountProviderProvider.get()
            chatRepository = parentComponent.chatManagerProvider.get()
            statsManager = parentComponent.statsManagerProvider.get()
            globalPermissions = parentComponent.globalPermissionsProvider.get()
            contactsRepository = parentComponent.userManagerProvider.get()
            permissionsHelper = parentComponent.permissionsHelperProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
        }
    }

    override fun injectChatInputFragment(chatInputFragment: ChatInputFragment) {
        // The input fragment declares no injected members; its view models come from the default
        // factory.
    }

    override fun injectEmojiInputFragment(emojiInputFragment: EmojiInputFragment) {
        // Declares no injected members either.
    }

    /**
     * Five members. The enter tracker is built anew on every call, so no two hosts share one.
     */
    override fun injectChatPanelHost(chatPanelHost: ChatPanelHost) {
        chatPanelHost.run {
            accountProvider = parentComponent.accountProviderProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            navigator = parentComponent.chatNavigatorProvider.get()
            prefs = parentComponent.prefsProvider.get()
            // Built from its @Inject constructor, as the generated graph would.
            chatEnterTracker = ChatPanelHost.ChatEnterTracker(parentComponent.statsManagerProvider.get())
        }
    }

    /**
     * Only the UI object is set, under the field name hypeInstance.
     */
    override fun injectWebBrowserFragment(webBrowserFragment: WebBrowserFragment) {
        webBrowserFragment.hypeInstance = parentComponent.uiProvider.get()
    }

    /**
     * dependency is filled from fragmentDependencyProvider, with one get() per injection.
     */
    override fun inject(rouletteActionsFragment: RouletteActionsFragment) {
        rouletteActionsFragment.run {
            statsManager = parentComponent.statsManagerProvider.get()
            dependency = parentComponent.fragmentDependencyProvider.get()
        }
    }

    override fun injectGifInputFragment(gifInputFragment: GifInputFragment) {
        gifInputFragment.run {
            listener = parentComponent.gifInputViewModelFactoryProvider.get()
            gifLoader = parentComponent.gifLoaderProvider.get()
        }
    }

    /**
     * Sets the URL builder and the component's shared view model factory.
     */
    override fun injectStickerInputFragment(stickerInputFragment: StickerInputFragment) {
        stickerInputFragment.run {
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            // Inside run, the bare name viewModelFactory refers to the fragment's own property.
            // The label selects this component's field, so the fragment receives the shared cached
            // factory.
            viewModelFactory = this@HypeComponentImpl.viewModelFactory.get()
        }
    }

    /**
     * Twelve members, the most of any method here, each resolved with one get().
     * dynamicLinkBuilder comes from the same inviteLinkGeneratorProvider that MainFragment uses.
     */
    override fun injectAccountFragment(accountFragment: AccountFragment) {
        accountFragment.run {
            globalPermissions = parentComponent.globalPermissionsProvider.get()
            shortcutManager = parentComponent.shortcutManagerProvider.get()
            dispatchers = parentComponent.dispatchersProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            bugReportPreparer = parentComponent.bugReportPreparerProvider.get()
            onboardingPrefs = parentComponent.onboardingPrefsProvider.get()
            prefs = parentComponent.prefsProvider.get()
            statsManager = parentComponent.statsManagerProvider.get()
            dynamicLinkBuilder = parentComponent.inviteLinkGeneratorProvider.get()
            accountCommandContext = parentComponent.accountCommandContextProvider.get()
            accountManager = parentComponent.accountManagerProvider.get()
            usersRepository = parentComponent.usersRepositoryProvider.get()
        }
    }

    /**
     * Nine members. uiPrefs here comes from chatColorPreferencesProvider, unlike
     * UsersOnboardingFragment's uiPrefs, which uses preferencesStoreProvider.
     */
    override fun injectChatListFragment(chatListFragment: ChatListFragment) {
        chatListFragment.run {
            chatManager = parentComponent.chatManagerProvider.get()
            statsManager = parentComponent.statsManagerProvider.get()
            deviceSpecs = parentComponent.deviceSpecsProvider.get()
            relativeDateFormatter = parentComponent.relativeDateFormatterProvider.get()
            avatarLoader = parentComponent.avatarLoaderProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            uiPrefs = parentComponent.chatColorPreferencesProvider.get()
            mediaHelper = parentComponent.mediaNotificationFormatterProvider.get()
            navDeepLinkConfig = parentComponent.navDeepLinkConfigProvider.get()
        }
    }

    /**
     * Gets the meme UI factory itself rather than a created instance, like ChatMessagesFragment.
     */
    override fun injectMemeInputFragment(memeInputFragment: MemeInputFragment) {
        memeInputFragment.run {
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            editMemeUiFactory = parentComponent.editMemeUiFactoryProvider.get()
        }
    }

    /**
     * Uses the same four sources as BuddiesFragment's user, chat, image and color members, but
     * stores the chat manager under the name chatRepository.
     */
    override fun injectShareWithBuddiesFragment(shareWithBuddiesFragment: ShareWithBuddiesFragment) {
        shareWithBuddiesFragment.run {
            userManager = parentComponent.userManagerProvider.get()
            chatRepository = parentComponent.chatManagerProvider.get()
            imageLoader = parentComponent.imageUrlBuilderProvider.get()
            chatColors = parentComponent.chatColorsProvider.get()
        }
    }

    override fun injectHypeAccountActivity(hypeAccountActivity: HypeAccountActivity) {
        // The shared activity members are set first, then the account provider.
        injectHypeActivity(hypeAccountActivity)
        hypeAccountActivity.accountProvider = parentComponent.accountProviderProvider.get()
    }

    /**
     * A view rather than a fragment: only its main scope comes from the parent.
     */
    override fun injectQrScannerView(qrScannerView: QrScannerView) {
        qrScannerView.mainScope = parentComponent.mainScopeProvider.get()
    }

    // Read by ThirdPartyLicensesFragment: fragmentComponent().appComponent.
    fun fragmentComponent() = this
    /**
     * Returns the parent itself, so code that reaches through fragmentComponent() ends up at the
     * same AppComponent this component was built with.
     */
    val appComponent: AppComponent get() = parentComponent
}
