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
import javax.inject.Provider as ValueProvider
import kotlinx.coroutines.CoroutineScope

/**
 * The app-wide graph of the chat: what HypeComponentImpl reads from its parent to fill the screens
 * it injects. View model providers are bound as ViewModel, the way they go into the factory maps;
 * a view model that takes the screen's SavedStateHandle is bound as a SavedStateViewModelProvider.
 */
internal interface AppComponent {
    val context: Context

    val onboardingViewModelProvider: ValueProvider<ViewModel>
    val chatListViewModelProvider: ValueProvider<ViewModel>
    val networkSelectionViewModelProvider: ValueProvider<ViewModel>
    val hypeSocketViewModelProvider: ValueProvider<ViewModel>
    val usersViewModelProvider: ValueProvider<ViewModel>
    val stickerPacksViewModelProvider: ValueProvider<ViewModel>
    val clubListViewModelProvider: ValueProvider<ViewModel>
    val imageEditorViewModelProvider: ValueProvider<ViewModel>
    val editorViewModelProvider: ValueProvider<ViewModel>
    val imageCropViewModelProvider: ValueProvider<ViewModel>
    val bannersViewModelProvider: ValueProvider<ViewModel>
    val chatViewModelProvider: ValueProvider<ViewModel>
    val chatFragmentBaseViewModelProvider: ValueProvider<ViewModel>
    val chatThemeViewModelProvider: ValueProvider<ViewModel>
    val stickerPreviewViewModelProvider: ValueProvider<ViewModel>
    val stickerInputViewModelProvider: ValueProvider<ViewModel>
    val memeViewModelProvider: ValueProvider<ViewModel>
    val chatActionsViewModelProvider: ValueProvider<ViewModel>
    val cheersViewModelProvider: ValueProvider<ViewModel>
    val newRouletteViewModelProvider: ValueProvider<ViewModel>
    val socketIndicatorViewModelProvider: ValueProvider<ViewModel>
    val mainViewModelProvider: ValueProvider<ViewModel>
    val mainFragmentViewModelProvider: ValueProvider<ViewModel>
    val messageContextMenuViewModelProvider: ValueProvider<ViewModel>
    val rouletteViewModelProvider: ValueProvider<ViewModel>
    val rouletteActionsViewModelProvider: ValueProvider<ViewModel>
    val onboardingFlowViewModelProvider: ValueProvider<ViewModel>
    val nicknameViewModelProvider: ValueProvider<ViewModel>
    val phoneNumberViewModelProvider: ValueProvider<ViewModel>
    val requestDeletionViewModelProvider: ValueProvider<ViewModel>
    val sendAudioViewModelProvider: ValueProvider<ViewModel>
    val messageListViewModelProvider: ValueProvider<ViewModel>
    val chatMessagesViewModelProvider: ValueProvider<ViewModel>
    val actionResultViewModelProvider: ValueProvider<ViewModel>
    val chatInputViewModelProvider: ValueProvider<ViewModel>
    val chatSendViewModelProvider: ValueProvider<ViewModel>
    val urlPreviewViewModelProvider: ValueProvider<ViewModel>
    val composerViewModelProvider: ValueProvider<ViewModel>
    val chatSettingsViewModelProvider: ValueProvider<ViewModel>
    val adminListViewModelProvider: ValueProvider<ViewModel>
    val chatInviteViewModelProvider: ValueProvider<ViewModel>
    val inviteToChatViewModelProvider: ValueProvider<ViewModel>
    val addChatAdminsViewModelProvider: ValueProvider<ViewModel>
    val changeChatPermissionsViewModelProvider: ValueProvider<ViewModel>
    val inviteLinkViewModelProvider: ValueProvider<ViewModel>
    val settingsChatDetailsViewModelProvider: ValueProvider<ViewModel>
    val notificationsSettingsViewModelProvider: ValueProvider<ViewModel>
    val chatAdminsViewModelProvider: ValueProvider<ViewModel>
    val chatBlacklistViewModelProvider: ValueProvider<ViewModel>
    val countrySelectionViewModelProvider: ValueProvider<ViewModel>
    val nicknameSuggestionsViewModelProvider: ValueProvider<ViewModel>
    val verificationViewModelProvider: ValueProvider<ViewModel>
    val chatCreationViewModelProvider: ValueProvider<ViewModel>
    val webChatViewModelProvider: ValueProvider<ViewModel>
    val webChatFragmentViewModelProvider: ValueProvider<ViewModel>
    val addFriendViewModelProvider: ValueProvider<ViewModel>
    val agreementsViewModelProvider: ValueProvider<ViewModel>
    val introViewModelProvider: ValueProvider<ViewModel>
    val reactionsViewModelProvider: ValueProvider<ViewModel>
    val fullscreenAvatarViewModelProvider: ValueProvider<ViewModel>
    val fullscreenImageViewModelProvider: ValueProvider<ViewModel>
    val fullscreenGifViewModelProvider: ValueProvider<ViewModel>
    val avatarViewModelProvider: ValueProvider<ViewModel>
    val avatarPickerViewModelProvider: ValueProvider<ViewModel>
    val profileViewModelProvider: ValueProvider<ViewModel>

    val prefsProvider: ValueProvider<HypePreferences>
    val preferencesStoreProvider: ValueProvider<PreferencesStore>
    val uiProvider: ValueProvider<HypeUi>
    val hypeStateProvider: ValueProvider<Hype.HypeState>
    val externalLinkHandlerProvider: ValueProvider<ExternalLinkHandler>
    val accountProviderProvider: ValueProvider<AccountProvider>
    val statsManagerProvider: ValueProvider<StatsManager>
    val stateStorageProvider: ValueProvider<StateStorage>
    val databaseFillerProvider: ValueProvider<HypeDatabase.CounterLimiter>
    val houseKeepingProvider: ValueProvider<HouseKeeping>
    val avatarGeneratorProvider: ValueProvider<AvatarGenerator>
    val problemReporterProvider: ValueProvider<ProblemReporter>
    val bugReportPreparerProvider: ValueProvider<BugReportPreparer>
    val qrHandlerProvider: ValueProvider<QrHandler>
    val imageUrlBuilderProvider: ValueProvider<ImageUrlBuilder>
    val imageRepositoryProvider: ValueProvider<ImageRepository>
    val gifLoaderProvider: ValueProvider<GifLoader>
    val avatarLoaderProvider: ValueProvider<AvatarLoader>
    val picassoProvider: ValueProvider<Picasso>
    val inviteLinkGeneratorProvider: ValueProvider<InviteLinkGenerator>
    val fileManagerProvider: ValueProvider<FileManager>
    val deviceSpecsProvider: ValueProvider<LowMemoryDetector>
    val dispatchersProvider: ValueProvider<DispatcherProvider>
    val chatColorsProvider: ValueProvider<ChatColorPalette>
    val chatManagerProvider: ValueProvider<ChatManager>
    val userManagerProvider: ValueProvider<UserManager>
    val shortcutManagerProvider: ValueProvider<HypeShortcutManager>
    val callingCodesRepositoryProvider: ValueProvider<CallingCodesRepository>
    val countryCodesInfoProvider: ValueProvider<CountryCodesInfo>
    val imageExporterProvider: ValueProvider<ImageExporter>
    val navDeepLinkConfigProvider: ValueProvider<NavDeepLinkConfig>
    val webChatNavigationProvider: ValueProvider<WebChatFragment.WebChatNavigation>
    val globalPermissionsProvider: ValueProvider<GlobalPermissions>
    val permissionsHelperProvider: ValueProvider<PermissionsHelper>
    val mainScopeProvider: ValueProvider<CoroutineScope>
    val chatNavigatorProvider: ValueProvider<ChatNavigator>
    val fragmentDependencyProvider: ValueProvider<FragmentDependency>
    val gifInputViewModelFactoryProvider: ValueProvider<GifInputViewModel.Factory>
    val onboardingPrefsProvider: ValueProvider<NumberPreferences>
    val accountCommandContextProvider: ValueProvider<AccountCommandContext>
    val accountManagerProvider: ValueProvider<AccountManager>
    val usersRepositoryProvider: ValueProvider<UsersRepository>
    val relativeDateFormatterProvider: ValueProvider<RelativeDateFormatter>
    val chatColorPreferencesProvider: ValueProvider<ChatColorPreferences>
    val mediaNotificationFormatterProvider: ValueProvider<MediaNotificationFormatter>
    val editMemeUiFactoryProvider: ValueProvider<EditMemeUi.EditMemeUiFactory>
    val dialogProviderProvider: ValueProvider<DialogProvider>
    val fragmentHelperProvider: ValueProvider<FragmentHelper>
    val messageFactoryDepsProvider: ValueProvider<MessageViewFactory.MessageFactoryDeps>
    val chatMessageListenerFactoryProvider: ValueProvider<ChatMessageActions.Factory>
    val mediaUploadsProvider: ValueProvider<MediaUploads>
    val activeChatTrackerProvider: ValueProvider<ActiveChatTracker>
    val localDataStoreProvider: ValueProvider<LocalDataStore>

    val connectionProvider: ValueProvider<Connection>

    fun navigation(): Any

    /** The component itself, as HypeDependencies hands it to HypeComponentImpl. */
    val self: AppComponent get() = this
}

/** Builds the chat's app-wide graph; HypeAppInitializer calls it once. */
internal fun AppComponent(context: Context): HypeAppComponent = HypeAppComponent(context)
