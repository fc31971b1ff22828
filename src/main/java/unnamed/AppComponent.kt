/*
 * Declares, as read-only members, what the chat's screens are built from: one Context, a long
 * group of view model providers, providers of the chat's services, a connection provider, an
 * untyped navigation() result and a self getter. Apart from context and self, every property is a
 * javax.inject Provider, so the interface asks for nothing to exist up front, and each object is
 * obtained only when a consumer calls get(). The self getter has a default body that returns the
 * same object, so an implementation need not supply it. The top-level AppComponent(context)
 * function reads like a constructor call but returns a HypeAppComponent built from the given
 * context.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import com.opera.hype.Hype
import com.opera.hype.HouseKeeping
import com.opera.hype.HypeDatabase
import com.opera.hype.HypePreferences
import com.opera.hype.HypeUi
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.ChatManager
import com.opera.hype.chat.ChatMessageActions
import com.opera.hype.content.pm.HypeShortcutManager
import com.opera.hype.media.MediaNotificationFormatter
import com.opera.hype.media.MediaUploads
import com.opera.hype.message.MessageViewFactory
import com.opera.hype.net.Connection
import com.opera.hype.permission.GlobalPermissions
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAppComponent
import com.squareup.picasso.Picasso
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * The app-wide graph of the chat: what HypeComponentImpl reads from its parent to fill the screens
 * it injects. View model providers are bound as ViewModel, the way they go into the factory maps;
 * a view model that takes the screen's SavedStateHandle is bound as a SavedStateViewModelProvider.
 */
internal interface AppComponent {
    /**
     * Besides self, this is the only property handed out directly rather than through a Provider,
     * so consumers read it as a value with no get() call.
     */
    val context: Context

    /**
     * Every view model provider from here down shares the type Provider<ViewModel>, so the
     * compiler cannot tell two of them apart: wiring one screen's provider to another's property
     * still builds, and the mistake shows up only at runtime, when the consumer casts the result
     * to its own view model class.
     */
    val onboardingViewModelProvider: Provider<ViewModel>
    val chatListViewModelProvider: Provider<ViewModel>
    val networkSelectionViewModelProvider: Provider<ViewModel>
    val hypeSocketViewModelProvider: Provider<ViewModel>
    val usersViewModelProvider: Provider<ViewModel>
    val stickerPacksViewModelProvider: Provider<ViewModel>
    val clubListViewModelProvider: Provider<ViewModel>
    val imageEditorViewModelProvider: Provider<ViewModel>
    val editorViewModelProvider: Provider<ViewModel>
    val imageCropViewModelProvider: Provider<ViewModel>
    val bannersViewModelProvider: Provider<ViewModel>
    val chatViewModelProvider: Provider<ViewModel>
    val chatFragmentBaseViewModelProvider: Provider<ViewModel>
    val chatThemeViewModelProvider: Provider<ViewModel>
    val stickerPreviewViewModelProvider: Provider<ViewModel>
    val stickerInputViewModelProvider: Provider<ViewModel>
    val memeViewModelProvider: Provider<ViewModel>
    val chatActionsViewModelProvider: Provider<ViewModel>
    val cheersViewModelProvider: Provider<ViewModel>
    val newRouletteViewModelProvider: Provider<ViewModel>
    val socketIndicatorViewModelProvider: Provider<ViewModel>
    val mainViewModelProvider: Provider<ViewModel>
    val mainFragmentViewModelProvider: Provider<ViewModel>
    val messageContextMenuViewModelProvider: Provider<ViewModel>
    val rouletteViewModelProvider: Provider<ViewModel>
    val rouletteActionsViewModelProvider: Provider<ViewModel>
    val onboardingFlowViewModelProvider: Provider<ViewModel>
    val nicknameViewModelProvider: Provider<ViewModel>
    val phoneNumberViewModelProvider: Provider<ViewModel>
    val requestDeletionViewModelProvider: Provider<ViewModel>
    val sendAudioViewModelProvider: Provider<ViewModel>
    val messageListViewModelProvider: Provider<ViewModel>
    val chatMessagesViewModelProvider: Provider<ViewModel>
    val actionResultViewModelProvider: Provider<ViewModel>
    val chatInputViewModelProvider: Provider<ViewModel>
    val chatSendViewModelProvider: Provider<ViewModel>
    val urlPreviewViewModelProvider: Provider<ViewModel>
    val composerViewModelProvider: Provider<ViewModel>
    val chatSettingsViewModelProvider: Provider<ViewModel>
    val adminListViewModelProvider: Provider<ViewModel>
    val chatInviteViewModelProvider: Provider<ViewModel>
    val inviteToChatViewModelProvider: Provider<ViewModel>
    val addChatAdminsViewModelProvider: Provider<ViewModel>
    val changeChatPermissionsViewModelProvider: Provider<ViewModel>
    val inviteLinkViewModelProvider: Provider<ViewModel>
    val settingsChatDetailsViewModelProvider: Provider<ViewModel>
    val notificationsSettingsViewModelProvider: Provider<ViewModel>
    val chatAdminsViewModelProvider: Provider<ViewModel>
    val chatBlacklistViewModelProvider: Provider<ViewModel>
    val countrySelectionViewModelProvider: Provider<ViewModel>
    val nicknameSuggestionsViewModelProvider: Provider<ViewModel>
    val verificationViewModelProvider: Provider<ViewModel>
    val chatCreationViewModelProvider: Provider<ViewModel>
    /**
     * These two differ only by name; both yield a plain ViewModel, so a consumer must pick the
     * right property and cast the result itself.
     */
    val webChatViewModelProvider: Provider<ViewModel>
    val webChatFragmentViewModelProvider: Provider<ViewModel>
    val addFriendViewModelProvider: Provider<ViewModel>
    val agreementsViewModelProvider: Provider<ViewModel>
    val introViewModelProvider: Provider<ViewModel>
    val reactionsViewModelProvider: Provider<ViewModel>
    val fullscreenAvatarViewModelProvider: Provider<ViewModel>
    val fullscreenImageViewModelProvider: Provider<ViewModel>
    val fullscreenGifViewModelProvider: Provider<ViewModel>
    val avatarViewModelProvider: Provider<ViewModel>
    val avatarPickerViewModelProvider: Provider<ViewModel>
    val profileViewModelProvider: Provider<ViewModel>

    /**
     * From here on each provider has its own type, so most wrong bindings fail to compile. Under
     * javax.inject, whether repeated get() calls return one shared object or a new one each time
     * is decided by how the implementing graph binds it; this interface does not fix it.
     */
    val prefsProvider: Provider<HypePreferences>
    val preferencesStoreProvider: Provider<PreferencesStore>
    val uiProvider: Provider<HypeUi>
    val hypeStateProvider: Provider<Hype.HypeState>
    val externalLinkHandlerProvider: Provider<ExternalLinkHandler>
    /**
     * A Provider of an AccountProvider: get() returns the AccountProvider object, not an account,
     * so reaching an account takes a second step through that object.
     */
    val accountProviderProvider: Provider<AccountProvider>
    val statsManagerProvider: Provider<StatsManager>
    val stateStorageProvider: Provider<StateStorage>
    /**
     * The property name and the provided type do not match; consumers depend on the type,
     * HypeDatabase.CounterLimiter, and must not assume anything from the name.
     */
    val databaseFillerProvider: Provider<HypeDatabase.CounterLimiter>
    val houseKeepingProvider: Provider<HouseKeeping>
    val avatarGeneratorProvider: Provider<AvatarGenerator>
    /**
     * This provider and bugReportPreparerProvider share the type Provider<BugReporter>, so only
     * the property name tells a consumer which one it reads, and swapping them compiles without
     * complaint.
     */
    val problemReporterProvider: Provider<BugReporter>
    val bugReportPreparerProvider: Provider<BugReporter>
    val qrHandlerProvider: Provider<QrHandler>
    val imageUrlBuilderProvider: Provider<ImageUrlBuilder>
    val imageRepositoryProvider: Provider<ImageRepository>
    val gifLoaderProvider: Provider<GifLoader>
    val avatarLoaderProvider: Provider<AvatarLoader>
    val picassoProvider: Provider<Picasso>
    val inviteLinkGeneratorProvider: Provider<InviteLinkGenerator>
    val fileManagerProvider: Provider<FileManager>
    /**
     * As with databaseFillerProvider, go by the provided type, LowMemoryDetector, not by the
     * property name.
     */
    val deviceSpecsProvider: Provider<LowMemoryDetector>
    val dispatchersProvider: Provider<DispatcherProvider>
    val chatColorsProvider: Provider<ChatColorPalette>
    val chatManagerProvider: Provider<ChatManager>
    val userManagerProvider: Provider<UserManager>
    val shortcutManagerProvider: Provider<HypeShortcutManager>
    val callingCodesRepositoryProvider: Provider<CallingCodesRepository>
    val countryCodesInfoProvider: Provider<CountryCodesInfo>
    val imageExporterProvider: Provider<ImageExporter>
    val navDeepLinkConfigProvider: Provider<NavDeepLinkConfig>
    val webChatNavigationProvider: Provider<WebChatFragment.WebChatNavigation>
    val globalPermissionsProvider: Provider<GlobalPermissions>
    val permissionsHelperProvider: Provider<PermissionsHelper>
    val mainScopeProvider: Provider<CoroutineScope>
    val chatNavigatorProvider: Provider<ChatNavigator>
    val fragmentDependencyProvider: Provider<FragmentDependency>
    /**
     * Unlike the view model group above, this hands out a factory rather than a view model; the
     * consumer builds its GifInputViewModel through the factory.
     */
    val gifInputViewModelFactoryProvider: Provider<GifInputViewModel.Factory>
    val onboardingPrefsProvider: Provider<NumberPreferences>
    val accountCommandContextProvider: Provider<AccountCommandContext>
    val accountManagerProvider: Provider<AccountManager>
    val usersRepositoryProvider: Provider<UsersRepository>
    val relativeDateFormatterProvider: Provider<RelativeDateFormatter>
    val chatColorPreferencesProvider: Provider<ChatColorPreferences>
    val mediaNotificationFormatterProvider: Provider<MediaNotificationFormatter>
    val editMemeUiFactoryProvider: Provider<EditMemeUi.EditMemeUiFactory>
    val dialogProviderProvider: Provider<DialogProvider>
    val fragmentHelperProvider: Provider<FragmentHelper>
    val messageFactoryDepsProvider: Provider<MessageViewFactory.MessageFactoryDeps>
    val chatMessageListenerFactoryProvider: Provider<ChatMessageActions.Factory>
    val mediaUploadsProvider: Provider<MediaUploads>
    val activeChatTrackerProvider: Provider<ActiveChatTracker>
    val localDataStoreProvider: Provider<LocalDataStore>

    /**
     * Like the other services it sits behind a Provider, so a consumer should call get() at the
     * point of use rather than assume a Connection was made when the component was built.
     */
    val connectionProvider: Provider<Connection>

    /**
     * Returns Any, so a caller must already know the concrete type and cast it. Because it is a
     * function rather than a property, it does not promise the same object on every call.
     */
    fun navigation(): Any

    /** The component itself, as HypeDependencies hands it to HypeComponentImpl. */
    val self: AppComponent get() = this
}

/** Builds the chat's app-wide graph; HypeAppInitializer calls it once. */
internal fun AppComponent(context: Context): HypeAppComponent = HypeAppComponent(context)
