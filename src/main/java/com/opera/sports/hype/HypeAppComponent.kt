/*
 * Wires the chat into the app by hand. Each shared object is a lazy property built the first time
 * something reads it, and the Provider overrides hand back either that shared object or a fresh
 * one per get(). Objects that need each other have one side passed as a Kotlin lazy or a
 * daggerLazy, so reading an unbuilt property does not loop back into its own initializer. Outgoing
 * commands go commandSender, Requests, PersistedQueue and Net, over gson and commandFactory built
 * on the registry every registrar fills. Incoming messages and history pages pass through
 * messageRequestHandler's per-type handlers into the DAOs, while HypeState's lifecycle drives
 * connectionManager and history updates.
 */
package com.opera.sports.hype

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import com.opera.hype.HouseKeeping
import com.opera.hype.club.ClubListViewModel
import unnamed.ClubFetcher
import unnamed.LeftClubsMessageCleaner
import unnamed.ChatMuteMigration
import unnamed.ChatSyncListener
import unnamed.ClubRepository
import unnamed.MessageDeliveryRepository
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.ChatSessionFragment
import com.opera.hype.message.MediaMessageRetry
import com.opera.hype.message.MessageViewFactory
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.message.span.SpannedTextParser
import unnamed.DaoHolder
import unnamed.HtmlFetcher
import unnamed.LinkPreviewGenerator
import unnamed.LinkPreviewImageFetcher
import unnamed.SuggestionsController
import com.opera.hype.chat.ChatMessageActions
import com.opera.hype.chat.FetchChatPresentationUseCase
import com.opera.hype.chat.JoinChatUseCase
import com.opera.hype.image.ImageManager
import com.opera.hype.message.DeleteMessageSender
import com.opera.hype.message.EditMessageSender
import com.opera.hype.message.ForwardedMessageSender
import com.opera.hype.message.MediaMessageSender
import com.opera.hype.message.TextMessageSender
import unnamed.EncryptionManager
import unnamed.ExifAttributes
import unnamed.ImageDependencies
import unnamed.ImageSizeReader
import unnamed.MessageSenderHub
import unnamed.ReactionSender
import unnamed.Sequences
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.opera.app.sports.R
import com.opera.hype.image.ImageUploadManager
import com.opera.hype.media.MediaUploader
import com.opera.hype.media.MediaUploads
import com.opera.hype.onboarding.FirebaseSignInUseCase
import com.opera.hype.onboarding.OnboardingViewModel
import com.opera.hype.onboarding.RequestSmsUseCase
import com.opera.hype.roulette.Roulette
import com.opera.hype.roulette.RouletteViewModel
import unnamed.AvatarGenerator
import unnamed.BugReporter
import unnamed.CallingCodesRepository
import unnamed.ClientData
import unnamed.EditMemeUi
import unnamed.RecordDao
import unnamed.WebChatJoinListener
import com.opera.hype.webchat.WebChatFragment
import com.opera.hype.webchat.WebChatFragmentViewModel
import unnamed.ChatCache
import unnamed.CommandNetHolder
import com.opera.hype.net.ConnectionController
import unnamed.FakePhoneAuth
import unnamed.FcmTokenManager
import unnamed.NotificationProtocolRegistrar
import unnamed.ReactProtocolModule
import unnamed.NavDeepLinkConfig
import unnamed.InviteLinkGenerator
import unnamed.ImageCache
import unnamed.DynamicLinkBuilderFactory
import com.opera.hype.deeplink.DynamicLinkCache
import unnamed.ChatNotificationsMuter
import com.opera.hype.image.editor.ImageEditorViewModel
import com.opera.hype.image.editor.EditorViewModel
import unnamed.ImageEditorPreferences
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.opera.hype.Hype
import com.opera.hype.HypeDatabase
import com.opera.hype.HypeDatabaseFiller
import com.opera.hype.HypePreferences
import com.opera.hype.HypeSocketViewModel
import com.opera.hype.HypeUi
import com.opera.hype.account.protocol.AccountGson
import com.opera.hype.chat.ActionResultViewModel
import com.opera.hype.chat.BannersViewModel
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.ChatCreationViewModel
import com.opera.hype.chat.ChatManager
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.chat.ChatSendViewModel
import com.opera.hype.chat.ChatViewModel
import com.opera.hype.chat.ComposerViewModel
import com.opera.hype.chat.MainViewModel
import com.opera.hype.chat.MessageContextMenuViewModel
import com.opera.hype.chat.MultiUserChatManager
import com.opera.hype.chat.MultiUserChatMessageInRequestHandler
import com.opera.hype.chat.protocol.ChatGson
import com.opera.hype.chat.settings.ChatAdminsViewModel
import com.opera.hype.content.pm.HypeShortcutManager
import com.opera.hype.image.ImageUpload
import com.opera.hype.media.MediaNotificationFormatter
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Connection
import com.opera.hype.net.ConnectionHandler
import com.opera.hype.net.ConnectionManager
import com.opera.hype.net.ConnectOnceScheduler
import com.opera.hype.net.ConnectOnce
import com.opera.hype.net.ConnectOnceWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import unnamed.PendingWork
import unnamed.InviteDeepLinkHandler
import unnamed.ChatRoomCreator
import com.opera.hype.onboarding.ProfileViewModel
import com.opera.hype.net.Net
import com.opera.hype.net.NetGson
import com.opera.hype.net.PersistedQueue
import com.opera.hype.net.Request
import com.opera.hype.net.Requests
import com.opera.hype.net.SocketConnection
import com.opera.hype.onboarding.NicknameViewModel
import com.opera.hype.onboarding.OnboardingFlowViewModel
import com.opera.hype.onboarding.PhoneNumberViewModel
import com.opera.hype.onboarding.VerificationViewModel
import com.opera.hype.permission.GlobalPermissions
import com.opera.hype.permission.Permissions
import com.opera.hype.webchat.AddFriendViewModel
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import unnamed.AccountCommandContext
import unnamed.AccountManager
import unnamed.AccountProvider
import unnamed.AccountRestoreListener
import unnamed.ActiveChatTracker
import unnamed.AgreementsViewModel
import unnamed.AppComponent
import unnamed.AppContextHolder
import unnamed.AvatarLoader
import unnamed.ChatBlacklistViewModel
import unnamed.ChatColorPreferences
import unnamed.ChatEventForwarder
import unnamed.ChatNavigator
import unnamed.CheersViewModel
import unnamed.CommandFactory
import unnamed.CommandQueue
import unnamed.CommandRegistrar
import unnamed.ComposeModel
import unnamed.ConfigApi
import unnamed.CountryCodesInfo
import unnamed.CountrySelectionViewModel
import unnamed.DecryptionInterceptor
import unnamed.DialogProvider
import unnamed.DispatcherProvider
import unnamed.EncryptionAccountManager
import unnamed.FileManager
import unnamed.FragmentDependency
import unnamed.FragmentHelper
import unnamed.FullscreenAvatarViewModel
import unnamed.FullscreenGifViewModel
import unnamed.FullscreenImageViewModel
import unnamed.GifLoader
import unnamed.ImageCropViewModel
import unnamed.ImageExporter
import unnamed.ImageRepository
import unnamed.ImageUrlBuilder
import unnamed.IntroViewModel
import unnamed.LazyDatabaseAccess
import unnamed.LazyValue
import unnamed.LocalDataStore
import unnamed.LowMemoryDetector
import unnamed.MessageListViewModel
import unnamed.NetworkSelectionViewModel
import unnamed.NewRouletteViewModel
import unnamed.NicknameSuggestionsViewModel
import unnamed.NumberPreferences
import unnamed.PermissionsHelper
import unnamed.PhoneContactSource
import unnamed.PreferencesStore
import unnamed.ProjectIdProvider
import unnamed.ReactionsViewModel
import unnamed.RelativeDateFormatter
import unnamed.RequestDeletionViewModel
import unnamed.RequestExecutor
import unnamed.SavedStateViewModelProvider
import unnamed.SendAudioViewModel
import unnamed.SocketIndicatorViewModel
import unnamed.StateStorage
import unnamed.StatsManager
import unnamed.StickerPacksViewModel
import unnamed.TrafficRouting
import unnamed.UrlPreviewViewModel
import unnamed.UserManager
import unnamed.UsersRepository
import unnamed.UsersViewModel
import unnamed.PriorityCommandTask
import unnamed.UploadRetryManager
import unnamed.FcmTokenRegistrar
import unnamed.GifApi
import unnamed.GifInputViewModel
import unnamed.TenorGifPager
import unnamed.AccountSettings
import com.opera.hype.chat.ChatDaoImpl
import unnamed.ChatListViewModel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.combine
import unnamed.ContactManager
import unnamed.ContactsSyncConfig
import unnamed.ContactUploader
import unnamed.NotificationHandler
import unnamed.HypeChatDependencies
import unnamed.IncomingMessages
import com.opera.hype.chat.ChatIdFilter
import com.opera.hype.chat.ChatSettingsViewModel
import com.opera.hype.chat.ChatMessagesViewModel
import com.opera.hype.chat.ChatPostViewModel
import com.opera.hype.chat.MessageRequestHandler
import unnamed.UnencryptedMessages
import unnamed.DeferredMessages
import unnamed.HistoryFetcher
import unnamed.HistoryCommands
import com.opera.hype.history.HistoryUpdater
import unnamed.ChatMessageStore
import unnamed.Transactional
import unnamed.DeepLinkHandler
import unnamed.ExternalLinkHandler
import unnamed.HttpsHostMatcher
import unnamed.UriFilter
import unnamed.MessageRequestFactory
import unnamed.ActionHandler
import unnamed.MessageHandler
import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.chat.ChatSenderPresentationUpdater
import com.opera.hype.chat.ContentMessageHandler
import com.opera.hype.chat.protocol.MessageArgs
import unnamed.FirebaseIntegration
import unnamed.IntegrationConfig
import com.opera.hype.fcm.FcmMessageHandlers
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * The chat's app-wide graph, built once by HypeAppInitializer: each object the chat's providers
 * hand out is made on its first use and then kept, constructed as its class declares it. The
 * database, the connection to the chat server (host and port from the "hype" preferences, read
 * by TrafficRouting) and the managers over them are shared by every screen HypeComponentImpl
 * injects.
 */
internal class HypeAppComponent(context: Context) : AppComponent {

    /**
     * The application context: the companion keeps the installed component in a static field, so
     * holding an Activity here would keep that Activity alive.
     */
    override val context: Context = context.applicationContext

    companion object {
        @Volatile
        private var instance: HypeAppComponent? = null

        /** Installs the component the chat's process-wide code reads. */
        fun init(component: HypeAppComponent) {
            // A later call replaces the earlier component; workers requested before any call get
            // no component.
            instance = component
        }

        /** Makes the chat's workers with what they take, from the installed component; the Application hands it to WorkManager. */
        val workerFactory: WorkerFactory = object : WorkerFactory() {
            // Returns null when no component is installed yet or the class name is not one
            // createWorker matches; WorkManager then falls back to its default reflection-based
            // factory for that worker.
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                instance?.createWorker(appContext, workerClassName, workerParameters)
        }
    }

    // ---- Core: scope, dispatchers, preferences, database -------------------------------------

    private val mainScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    /**
     * One dispatcher provider shared by the classes below that take one; a few others are handed
     * the Dispatchers object directly instead.
     */
    private val dispatchers: DispatcherProvider by lazy { DispatcherProvider() }
    /**
     * numberPreferences and accountSettings are built with the same "hype" name; the invite link
     * provider reads "dynamic-link-domain" from this object's preferences.
     */
    private val prefs: HypePreferences by lazy { HypePreferences(this.context, "hype") }

    /** Opened at the schema version HypeDatabase_Impl creates (38), upgraded by HypeDatabase.MIGRATIONS. */
    private val database: HypeDatabase by lazy {
        // The file name "hype.db" fixes where the data lives. Each converter is passed as an
        // instance because each is constructed with databaseGson, which Room cannot build on its
        // own.
        Room.databaseBuilder(this.context, HypeDatabase::class.java, "hype.db")
            .addMigrations(*HypeDatabase.MIGRATIONS)
            // The converters the DAOs require (HypeDatabase_Impl's required list), over the chat's JSON adapters.
            .addTypeConverter(com.opera.hype.message.MessageExtra.Deserializer(databaseGson))
            .addTypeConverter(com.opera.hype.media.MediaData.MediaDataAdapter(databaseGson))
            .addTypeConverter(com.opera.hype.permission.PermissionObject.Converter(databaseGson))
            .build()
    }
    /**
     * Kept apart from gson: it registers no NetGson adapters and takes no command registry, so
     * opening the database never pulls in commandRegistrars and the objects they name.
     */
    private val databaseGson: Gson by lazy {
        GsonBuilder().also { AccountGson.registerTypeAdapters(it); ChatGson.registerTypeAdapters(it) }
            // The `medias.data` column holds each media as its own type (MediaDataAdapter picks it by "type").
            .registerTypeAdapter(com.opera.hype.media.MediaData::class.java, com.opera.hype.media.MediaDataAdapter())
            // An image's local file (Image.localUri) is kept as the Uri's text.
            .registerTypeHierarchyAdapter(android.net.Uri::class.java, object : com.google.gson.TypeAdapter<android.net.Uri>() {
                // The Uri is stored as its string form; nullSafe() below writes a JSON null for a
                // null Uri, so this method sees only non-null values.
                override fun write(out: com.google.gson.stream.JsonWriter, value: android.net.Uri) { out.value(value.toString()) }
                // Reads the string back with Uri.parse; a JSON null is consumed by nullSafe() and
                // yields null without reaching here.
                override fun read(reader: com.google.gson.stream.JsonReader): android.net.Uri = android.net.Uri.parse(reader.nextString())
            }.nullSafe()).create()
    }

    /**
     * One client serves ConfigApi, image uploads, GIF loading and link-preview HTML, so they share
     * OkHttp's connection pool and threads.
     */
    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }
    /**
     * Default Picasso over the application context, shared by the image URL builder, image
     * dependencies, link previews and the image manager.
     */
    private val picasso: Picasso by lazy { Picasso.Builder(this.context).build() }
    /**
     * One StatsManager for the whole graph; senders, view models, workers and the FCM message
     * handlers all take this instance.
     */
    private val statsManager: StatsManager by lazy { StatsManager() }

    // ---- Connection -----------------------------------------------------------------------------

    private val commandRegistry: CommandRegistry by lazy {
        // Registration happens inside this initializer. A registrar that eagerly read gson,
        // commandFactory, requests or net would read commandRegistry again before it is set and
        // re-enter this initializer without end, which is why commandRegistrars passes those
        // lazily.
        CommandRegistry().also { registry -> commandRegistrars.forEach { it.register(registry) } }
    }
    /**
     * Built over gson, and through it over the filled registry, so building commandFactory first
     * forces every registrar to run.
     */
    private val commandFactory: CommandFactory by lazy { CommandFactory(commandRegistry, gson) }

    /** The socket's Gson: the wire adapters of the net, account and chat protocols. */
    private val gson: Gson by lazy {
        GsonBuilder().also {
            // NetGson takes the registry itself, which is why gson cannot exist before
            // commandRegistry and why nothing commandRegistry builds may read gson eagerly.
            NetGson.registerTypeAdapters(it, commandRegistry)
            AccountGson.registerTypeAdapters(it)
            ChatGson.registerTypeAdapters(it)
        }.create()
    }

    private val trafficRouting: TrafficRouting by lazy {
        // ConfigApi is wrapped in lazy because it needs gson. commandRegistry builds
        // trafficRouting through TrafficRouting.CommandRegistrar, so an eager gson here would loop
        // back into commandRegistry.
        TrafficRouting(
            dispatchers,
            mainScope,
            prefs,
            lazy { ConfigApi(gson, okHttpClient) },
            Calendar.getInstance(),
            AppContextHolder(this.context),
            // No project is configured, so the routing server comes from the preferences alone.
            ProjectIdProvider("")
        )
    }

    private val outQueue: CommandQueue by lazy {
        // Outgoing commands are kept through RecordDao; each get() of this Provider makes a new
        // RecordDao over the one shared database.
        PersistedQueue(Provider { RecordDao(database) }, gson, commandFactory)
    }

    private val net: Net by lazy {
        // Built over the same queue, gson and registry as Requests. SocketConnection.Factory reads
        // trafficRouting through a Provider, and the encryption delegate and session listeners are
        // passed as unbuilt lazies.
        Net(
            outQueue,
            mainScope,
            gson,
            commandRegistry,
            SocketConnection.Factory(gson, mainScope, Dispatchers, Provider { trafficRouting }),
            lazy<Net.EncryptionDelegate> { encryptionManager },
            lazy { sessionStateListeners }
        )
    }

    /**
     * The same instance is Net's EncryptionDelegate and MediaMessageSender's encryption manager;
     * it reaches encryptionAccountManager and gson only through lazies.
     */
    private val encryptionManager: EncryptionManager by lazy { EncryptionManager(database.getSettingsDao(), lazy { encryptionAccountManager }, lazy { gson }) }

    private val requests: Requests by lazy {
        // Net and the queue go in as daggerLazy, so building Requests, as accountManager does,
        // does not yet build Net or its socket factory.
        Requests(commandRegistry, commandFactory, daggerLazy { net }, daggerLazy { outQueue })
    }

    /** Sends a request through the queue; its result completes when the server answers. */
    private val commandSender: RequestExecutor by lazy {
        // Adapts Requests to the RequestExecutor interface that most senders, use cases and view
        // models take. Every execute() is requests.send(), so all of them share one Requests
        // instance and get a PriorityCommandTask back.
        object : RequestExecutor {
            override fun <R> execute(request: Request<R>): PriorityCommandTask<R> = requests.send(request)
        }
    }

    /** Handshake and login on each new connection, retry after a drop (it watches Net from its creation). */
    private val connectionHandler: ConnectionHandler by lazy {
        // Net fills two of the handler's parameters; ConnectionHandler.Commands sends through
        // commandSender and carries clientData's version name and code.
        ConnectionHandler(mainScope, net, net, accountManager, ConnectionHandler.Commands(context, clientData, commandSender))
    }

    /** The one connection to the chat server, started and stopped through Net. */
    private val connection: Connection by lazy {
        object : Connection {
            /**
             * The bare read of connectionHandler makes sure it exists before net.connect(), so it
             * is already watching Net when the first connection comes up, whether start() or
             * connectionManager builds it first.
             */
            override fun start() { connectionHandler; net.connect() }
            /**
             * stop() only disconnects; connectionHandler stays built for the next start().
             */
            override fun stop() = net.disconnect()
        }
    }

    // ---- Managers ---------------------------------------------------------------------------------

    private val accountManager: AccountManager by lazy {
        // requests appears twice, once through daggerLazy and once directly. The direct argument
        // means building the account manager also builds Requests, commandRegistry and every
        // registrar. encryptionAccountManager is passed lazily because it takes accountManager
        // itself.
        AccountManager(
            mainScope,
            daggerLazy { requests },
            prefs,
            daggerLazy { database },
            daggerLazy { database.getKeyValueDao() },
            daggerLazy { encryptionAccountManager },
            daggerLazy { accountRestoreListeners },
            requests
        )
    }

    /** The account's olm state (over the stubs' olm stand-in: keys kept, nothing encrypted). */
    private val encryptionAccountManager: EncryptionAccountManager by lazy {
        // Takes accountManager directly, which works only because accountManager takes this one
        // through daggerLazy; otherwise each initializer would re-enter the other.
        EncryptionAccountManager(requests, dispatchers, accountManager)
    }

    private val userManager: UserManager by lazy {
        // chatManager goes in as a lazy because chatManager needs multiUserChatManager, which
        // needs userManager; an eager read here would re-enter this initializer.
        UserManager(
            mainScope,
            commandSender,
            lazy { database.getSettingsDao() },
            lazy<androidx.room.RoomDatabase> { database },
            statsManager,
            lazy { chatManager }
        )
    }

    private val multiUserChatManager: MultiUserChatManager by lazy {
        // The chat DAO is fetched through daggerLazy, so this argument does not open the database;
        // userManager and accountManager are built along with it.
        MultiUserChatManager(mainScope, requests, userManager, accountManager, daggerLazy { database.getChatDao() })
    }

    /**
     * One ComposeModel shared by chatManager, messageSenderHub, the incoming ComposeHandler and
     * each ChatInputViewModel.
     */
    private val composeModel: ComposeModel by lazy { ComposeModel(mainScope, commandSender) }

    private val imageUpload: ImageUpload by lazy {
        // Uploads use the shared OkHttp client, read lazily, the content resolver and
        // trafficRouting, taken directly.
        ImageUpload(daggerLazy { okHttpClient }, dispatchers, this.context.contentResolver, trafficRouting)
    }

    private val chatManager: ChatManager by lazy {
        // The database and the four values behind LazyDatabaseAccess are wrapped here rather than
        // read, while multiUserChatManager, accountManager, imageUpload and composeModel are built
        // with the chat manager.
        ChatManager(
            mainScope,
            multiUserChatManager,
            lazy { database },
            accountManager,
            imageUpload,
            composeModel,
            lazy {
                LazyDatabaseAccess(
                    LazyValue.create { database },
                    LazyValue.create { database.getChatDao() },
                    LazyValue.create { database.getMediaDao() },
                    LazyValue.create { database.getDeliveryDao() }
                )
            }
        )
    }

    private val permissions: Permissions by lazy {
        // Permissions reaches the permission DAO and Requests lazily; chatPermissions and
        // globalPermissions below take it through daggerLazy and use the same DAO.
        Permissions(mainScope, daggerLazy { database.getPermissionDao() }, daggerLazy { requests })
    }
    private val chatPermissions: ChatPermissions by lazy {
        ChatPermissions(mainScope, daggerLazy { database.getPermissionDao() }, daggerLazy { permissions })
    }
    private val globalPermissions: GlobalPermissions by lazy {
        GlobalPermissions(mainScope, daggerLazy { database.getPermissionDao() }, daggerLazy { permissions })
    }

    /** Told when the session becomes ready or stops being so: the permission subscriptions. */
    private val sessionStateListeners: Set<Connection.SessionState.Listener> by lazy { setOf(permissions) }

    /** Everything told when an account is restored or removed. */
    private val accountRestoreListeners: Set<AccountRestoreListener> by lazy {
        // Building this set builds each listener, including hype. Through hype it also builds
        // hypeState with its lifecycle observers, notificationTrigger and fcmTokenRegistrar.
        setOf(userManager, multiUserChatManager, hype, clubRepository, avatarUploadHandler, stickerManager)
    }

    /** Every part that registers commands with the registry. */
    private val commandRegistrars: List<CommandRegistrar> by lazy {
        // Each entry registers into commandRegistry while that registry's initializer is still
        // running, so none may read gson, commandFactory, requests or net eagerly.
        // messageRequestHandler is built here as ChatMessageRegistrar's argument.
        listOf(
            TrafficRouting.CommandRegistrar(trafficRouting),
            UserManager.CommandRegistrar(mainScope, lazy { userManager }),
            AccountManager.AccountCommandRegistrar(daggerLazy { accountManager }, daggerLazy { commandSender }),
            Permissions.CommandRegistrar(mainScope, daggerLazy { permissions }),
            EncryptionAccountManager.CommandRegistrar(lazy { encryptionAccountManager }),
            FcmTokenManager.SetupNotificationsRegistrar(prefs),
            // At each login, the notification settings the server holds are brought in line with the stored ones.
            unnamed.LoginListenersRegistrar(lazy { setOf(unnamed.LoginNotificationListener(prefs, requests, mainScope, statsManager)) }),
            NotificationProtocolRegistrar(),
            ReactProtocolModule(),
            onlineUsers,
            // Outgoing OutMessage commands and incoming "message" commands (MessageRequestHandler).
            ChatManager.ChatMessageRegistrar(messageRequestHandler, lazy { MessageRequestFactory() }),
            // Group chat requests and the server's group events (muc_left, muc_joined, muc_unsubscribed ...).
            MultiUserChatManager.MultiUserChatRegistrar(
                MultiUserChatMessageInRequestHandler(daggerLazy { multiUserChatManager }), daggerLazy { multiUserChatManager }),
        )
    }

    // ---- Images, files, colours ------------------------------------------------------------------

    private val fileManager: FileManager by lazy { FileManager(this.context, dispatchers) }
    /**
     * Used by gifLoader and handed out by deviceSpecsProvider.
     */
    private val lowMemoryDetector: LowMemoryDetector by lazy { LowMemoryDetector(this.context) }
    private val imageUrlBuilder: ImageUrlBuilder by lazy {
        // A new DecryptionInterceptor per builder; Picasso is read lazily, trafficRouting
        // directly.
        ImageUrlBuilder(this.context, DecryptionInterceptor(), trafficRouting, daggerLazy { picasso })
    }
    private val avatarLoader: AvatarLoader by lazy { AvatarLoader(imageUrlBuilder) }
    /**
     * Gets the Dispatchers object itself rather than the dispatcher provider, plus the
     * connectivity manager from the system service.
     */
    private val gifLoader: GifLoader by lazy {
        GifLoader(
            this.context,
            okHttpClient,
            Dispatchers,
            this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            lowMemoryDetector
        )
    }
    /**
     * Colours use their own "hype_ui" file, separate from the "hype" preferences.
     */
    private val chatColorPreferences: ChatColorPreferences by lazy { ChatColorPreferences(this.context, "hype_ui") }
    /**
     * Built on chatColorPreferences and mainScope; the same palette feeds message views, chat
     * themes and the chat input.
     */
    private val chatColors: ChatColorPalette by lazy { ChatColorPalette(this.context, chatColorPreferences, mainScope) }
    /**
     * Exports images through imageUrlBuilder and fileManager on the shared dispatchers.
     */
    private val imageExporter: ImageExporter by lazy { ImageExporter(this.context, imageUrlBuilder, fileManager, dispatchers) }
    /**
     * PhoneContactSource lambdas and ProfileViewModel read the saved number from this one
     * instance.
     */
    private val numberPreferences: NumberPreferences by lazy { NumberPreferences(this.context, "hype") }
    /**
     * One HypeUi shared by notifications, web chat navigation, deep links and the initializer.
     */
    private val hypeUi: HypeUi by lazy { HypeUi(this.context) }
    private val stateStorage: StateStorage by lazy { StateStorage() }
    /**
     * Built over the same chatIdFilter that the incoming text and media handlers receive.
     */
    private val activeChatTracker: ActiveChatTracker by lazy { ActiveChatTracker(chatIdFilter) }
    /**
     * Building it also builds chatManager, avatarLoader and imageUrlBuilder.
     */
    private val shortcutManager: HypeShortcutManager by lazy {
        HypeShortcutManager(this.context, dispatchers, chatManager, avatarLoader, imageUrlBuilder)
    }

    /**
     * Takes the registry and Requests directly, so building Roulette runs every registrar too.
     */
    private val roulette: Roulette by lazy { Roulette(requests, commandRegistry, mainScope) }

    /** The test-number secret, looked up by name as the chat does: empty when the build has none. */
    private val fakePhoneAuth: FakePhoneAuth by lazy {
        // getIdentifier returns 0 when the build has no string of that name; the check keeps
        // getString from throwing Resources.NotFoundException.
        val id = context.resources.getIdentifier("hype_fake_phone_auth_secret", "string", context.packageName)
        FakePhoneAuth(if (id != 0) context.resources.getString(id) else "")
    }

    private val callingCodesRepository: CallingCodesRepository by lazy {
        // Locale.getDefault() is captured once, so this kept repository does not see a locale
        // change made after it was built; the flag URL comes from the hype_flags_base_url
        // resource.
        CallingCodesRepository(
            mainScope,
            dispatchers,
            fakePhoneAuth,
            Locale.getDefault(),
            PhoneNumberUtil.getInstance(),
            context.getString(R.string.hype_flags_base_url)
        )
    }

    private val clientData: ClientData by lazy {
        // Flags 0 read this package's own info; a null versionName falls back to an empty name,
        // and PackageInfoCompat folds in the major version code where the platform has one.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        ClientData(info.versionName ?: "", PackageInfoCompat.getLongVersionCode(info))
    }
    /**
     * One BugReporter serves both problemReporterProvider and bugReportPreparerProvider.
     */
    private val bugReporter: BugReporter by lazy { BugReporter(context, dispatchers, accountManager, clientData) }
    /**
     * One generator, shared by avatarGeneratorProvider and the avatar view model, working on the
     * shared dispatchers.
     */
    private val avatarGenerator: AvatarGenerator by lazy { AvatarGenerator(context, dispatchers) }
    /**
     * Media uploads get their own ImageUploadManager over the shared imageUpload and fileManager,
     * with an empty listener set; imageManager builds a second ImageUploadManager.
     */
    private val mediaUploads: MediaUploads by lazy {
        MediaUploads(
            MediaUploader(
                ImageUploadManager(imageUpload, fileManager),
                daggerLazy { database.getMediaDao() },
                daggerLazy { emptySet<MediaUploader.MediaUploadListener>() }
            ),
            database.getChatDao()
        )
    }

    // ---- Sending messages -------------------------------------------------------------------------

    private val chatEventForwarder: ChatEventForwarder by lazy { ChatEventForwarder(statsManager) }
    /**
     * Reads the contact DAO lazily; the text, media, edit, delete and reaction senders all share
     * this one.
     */
    private val sequences: Sequences by lazy { Sequences(daggerLazy { database.getContactDao() }) }
    private val joinChatUseCase: JoinChatUseCase by lazy {
        // getChatDao() is called for the use case and again for FetchChatPresentationUseCase, and
        // both send through commandSender.
        JoinChatUseCase(
            database.getChatDao(),
            JoinChatUseCase.Commands(commandSender),
            accountManager,
            FetchChatPresentationUseCase(database.getChatDao(), commandSender)
        )
    }
    /**
     * One ImageDependencies, over Picasso and the dispatchers, feeds the image manager, the size
     * and EXIF readers, link previews and the image editor view models.
     */
    private val imageDependencies: ImageDependencies by lazy { ImageDependencies(picasso, dispatchers) }
    private val imageManager: ImageManager by lazy {
        ImageManager(
            context,
            ImageUploadManager(imageUpload, fileManager),
            daggerLazy { picasso },
            ImageSizeReader(context, imageDependencies),
            ExifAttributes(imageDependencies),
            imageDependencies,
            dispatchers
        )
    }
    private val textMessageSender: TextMessageSender by lazy {
        // joinChatUseCase is passed through daggerLazy, while the account manager, DAO, sender,
        // stats and sequences are taken directly.
        TextMessageSender(accountManager, database.getChatDao(), commandSender, statsManager, sequences, daggerLazy { joinChatUseCase })
    }
    private val mediaMessageSender: MediaMessageSender by lazy {
        // Shares encryptionManager with Net and mediaUploads with the message views; building it
        // also builds imageManager.
        MediaMessageSender(
            accountManager,
            database.getChatDao(),
            database.getMediaDao(),
            commandSender,
            mediaUploads,
            imageManager,
            encryptionManager,
            statsManager,
            sequences,
            daggerLazy { joinChatUseCase }
        )
    }
    private val messageSenderHub: MessageSenderHub by lazy {
        // The text and media senders are lazies over the shared ones. The edit, forward, delete
        // and reaction senders are created inside their lazies and belong to this hub alone, and
        // ForwardedMessageSender reuses the shared text and media senders.
        MessageSenderHub(
            mainScope,
            commandSender,
            lazy { database.getChatDao() },
            chatEventForwarder,
            composeModel,
            lazy { textMessageSender },
            lazy { mediaMessageSender },
            lazy { EditMessageSender(accountManager, database.getChatDao(), sequences, commandSender) },
            lazy { ForwardedMessageSender(textMessageSender, mediaMessageSender, statsManager) },
            lazy { DeleteMessageSender(accountManager, database.getChatDao(), sequences, commandSender) },
            lazy {
                ReactionSender(accountManager, database.getChatDao(), chatEventForwarder, commandSender, sequences, daggerLazy { joinChatUseCase })
            }
        )
    }

    private val linkPreviewGenerator: LinkPreviewGenerator by lazy {
        // HTML is fetched over the shared OkHttp client; preview images go through Picasso, the
        // image manager and the file manager.
        LinkPreviewGenerator(
            HtmlFetcher(okHttpClient, dispatchers),
            LinkPreviewImageFetcher(context, picasso, imageManager, imageDependencies, fileManager)
        )
    }

    /**
     * Has its own ClubFetcher over requests, separate from the one clubListViewModelProvider makes
     * per view model; it is also an account restore listener.
     */
    private val clubRepository: ClubRepository by lazy { ClubRepository(database.getChatDao(), ClubFetcher(requests), mainScope) }
    private val houseKeeping: HouseKeeping by lazy {
        // Each dependency is a daggerLazy, so building HouseKeeping touches none of them. The
        // MessageDeliveryRepository made here is its own, apart from the one each Ack handler
        // makes.
        HouseKeeping(
            context,
            Dispatchers,
            daggerLazy { fileManager },
            daggerLazy { clubRepository },
            daggerLazy { userManager },
            daggerLazy { MessageDeliveryRepository(database, database.getDeliveryDao()) },
            daggerLazy { prefs }
        )
    }

    // ---- What the chat's providers hand out -------------------------------------------------------

    override val prefsProvider = Provider { prefs }
    /**
     * The same prefs object is exposed twice, as HypePreferences and as PreferencesStore.
     */
    override val preferencesStoreProvider = Provider<PreferencesStore> { prefs }
    /**
     * Providers that return a property hand back the shared lazy object, built on the first get()
     * from any caller.
     */
    override val uiProvider = Provider { hypeUi }
    override val accountProviderProvider = Provider<AccountProvider> { accountManager }
    override val accountManagerProvider = Provider { accountManager }
    override val statsManagerProvider = Provider { statsManager }
    override val stateStorageProvider = Provider { stateStorage }
    override val imageUrlBuilderProvider = Provider { imageUrlBuilder }
    /**
     * Unlike the providers that return shared properties, this one and the others whose lambda
     * calls a constructor return a new object on every get().
     */
    override val imageRepositoryProvider = Provider { ImageRepository() }
    override val gifLoaderProvider = Provider { gifLoader }
    override val avatarLoaderProvider = Provider { avatarLoader }
    override val picassoProvider = Provider { picasso }
    override val fileManagerProvider = Provider { fileManager }
    /**
     * deviceSpecsProvider hands out the shared lowMemoryDetector.
     */
    override val deviceSpecsProvider = Provider { lowMemoryDetector }
    override val dispatchersProvider = Provider { dispatchers }
    override val chatColorsProvider = Provider { chatColors }
    override val chatColorPreferencesProvider = Provider { chatColorPreferences }
    override val chatManagerProvider = Provider { chatManager }
    override val userManagerProvider = Provider { userManager }
    override val shortcutManagerProvider = Provider { shortcutManager }
    override val imageExporterProvider = Provider { imageExporter }
    override val globalPermissionsProvider = Provider { globalPermissions }
    override val mainScopeProvider = Provider { mainScope }
    override val onboardingPrefsProvider = Provider { numberPreferences }
    override val accountCommandContextProvider = Provider {
        // A new AccountCommandContext per get(), each over the key-value DAO and commandSender.
        AccountCommandContext(mainScope, database.getKeyValueDao(), commandSender)
    }
    override val mediaNotificationFormatterProvider = Provider { MediaNotificationFormatter(this.context) }
    override val dialogProviderProvider = Provider { DialogProvider() }
    override val fragmentHelperProvider = Provider { FragmentHelper() }
    override val localDataStoreProvider = Provider { LocalDataStore() }
    override val activeChatTrackerProvider = Provider { activeChatTracker }
    override val permissionsHelperProvider = Provider { PermissionsHelper() }
    override val chatNavigatorProvider = Provider { ChatNavigator() }
    override val fragmentDependencyProvider = Provider { FragmentDependency() }
    override val usersRepositoryProvider = Provider { UsersRepository() }
    override val relativeDateFormatterProvider = Provider { RelativeDateFormatter() }
    /**
     * Calls countryCodesInfo() on each get(), so the SIM, network and locale are read anew every
     * time.
     */
    override val countryCodesInfoProvider = Provider { countryCodesInfo() }
    override val callingCodesRepositoryProvider = Provider { callingCodesRepository }
    override val problemReporterProvider = Provider { bugReporter }
    override val bugReportPreparerProvider = Provider { bugReporter }
    override val avatarGeneratorProvider = Provider { avatarGenerator }
    override val navDeepLinkConfigProvider = Provider { NavDeepLinkConfig() }
    /** DataStore allows one instance per file, so the cache is made once per process. */
    private val dynamicLinkCache by lazy { DynamicLinkCache(this.context, gson) }
    /**
     * Invite links (My QR, a chat's invite link) are dynamic links on the link domain of the chat's settings ("hype"
     * preferences "dynamic-link-domain"; by default the first of the dynamic-link hosts the app takes as its own), whose
     * deep link is the domain's /invite page (InviteDeepLinkHandler), for this package; built with the Firebase app's key.
     */
    override val inviteLinkGeneratorProvider = Provider {
        // The preference is read on every get(), so a changed "dynamic-link-domain" applies to the
        // next generator made. Each get() also builds a new InviteLinkGenerator sharing
        // dynamicLinkCache.
        val domain = prefs.preferences.getString("dynamic-link-domain", null) ?: unnamed.MiscUtils.DYNAMIC_LINK_HOSTS[0]
        val linkConfig = unnamed.LinkConfig(unnamed.LinkConfig.Data(domain, "https://$domain/invite", context.packageName, null, null, false, null))
        // The builder factory sits behind a Provider, so FirebaseApp.initializeApp and the API key
        // read happen only when the generator asks for a factory.
        InviteLinkGenerator(Provider { DynamicLinkBuilderFactory(FirebaseApp.initializeApp(context).options.apiKey) }, linkConfig,
            statsManager, accountManager, dynamicLinkCache)
    }
    /**
     * The same mediaUploads that MediaMessageSender and the message view deps use.
     */
    override val mediaUploadsProvider = Provider { mediaUploads }
    override val editMemeUiFactoryProvider = Provider<EditMemeUi.EditMemeUiFactory> {
        object : EditMemeUi.EditMemeUiFactory {
            /**
             * A new EditMemeUi for each fragment passed in, all over the shared fileManager.
             */
            override fun create(fragment: Fragment) = EditMemeUi(fragment, fileManager)
        }
    }
    /**
     * A new WebChatJoinListener per get(), over the shared HypeUi.
     */
    override val webChatNavigationProvider = Provider<WebChatFragment.WebChatNavigation> { WebChatJoinListener(hypeUi) }
    /**
     * A new ChatMessageActions.Factory per get(), over the shared hub, image URL builder and
     * stats.
     */
    override val chatMessageListenerFactoryProvider = Provider {
        ChatMessageActions.Factory(messageSenderHub, imageUrlBuilder, statsManager)
    }
    override val messageFactoryDepsProvider = Provider {
        // Each get() builds a new MediaMessageRetry; the ChatSessionFragment.Factory makes a
        // session for a given chat over the shared chatManager and messageSenderHub.
        MessageViewFactory.MessageFactoryDeps(
            chatColors,
            imageUrlBuilder,
            gifLoader,
            avatarLoader,
            userManager,
            mediaUploads,
            MediaMessageRetry(mainScope, database.getChatDao(), daggerLazy { mediaMessageSender }),
            ChatSessionFragment.Factory { chatId, fragment, editMemeUi ->
                ChatSessionFragment(
                    fragment,
                    ChatFragment.ChatActions.ChatActionsImpl(chatManager),
                    messageSenderHub,
                    imageUrlBuilder,
                    editMemeUi,
                    statsManager,
                    chatId
                )
            }
        )
    }
    /**
     * The one houseKeeping, also used by HouseKeeping.Worker and registered with Hype as a state
     * observer.
     */
    override val houseKeepingProvider = Provider { houseKeeping }

    /** Made when a chat screen first takes the state up (HypeState.adjustCount), then kept. */
    private val hype: Hype by lazy {
        // hypeState is read directly here, so hypeState must reach hype only lazily, as HypeHolder
        // does; an eager read in both directions would re-enter the other initializer.
        Hype(
            context,
            prefs,
            hypeState,
            dispatchers,
            mainScope,
            daggerLazy<androidx.room.RoomDatabase> { database },
            fileManager,
            UploadRetryManager(
                net,
                daggerLazy { database.getChatDao() },
                MediaMessageRetry(mainScope, database.getChatDao(), daggerLazy { mediaMessageSender })
            ),
            notificationTrigger,
            // The version-upgrade listeners.
            daggerLazy {
                // The set is built only when Hype first reads this daggerLazy; ChatMuteMigration
                // gets the chat DAO directly, the other two lazily.
                setOf<HypePreferences.ValueListener>(
                    ChatSyncListener(clubRepository, daggerLazy { database.getChatDao() }, mainScope),
                    LeftClubsMessageCleaner(mainScope, lazy { database.getChatDao() }),
                    ChatMuteMigration(mainScope, database.getChatDao(), commandSender),
                )
            },
            fcmTokenRegistrar,
            setOf<Hype.HypeState.StateObserver>(houseKeeping, globalPermissions)
        )
    }
    /** The address-book contacts, kept in step with the server by ContactUploader. */
    private val contactManager: ContactManager by lazy {
        // Takes the database itself and syncs on Dispatchers.IO. The contact source reads
        // numberPreferences.number at call time through a lambda, so a number saved later is seen.
        ContactManager(
            database,
            ContactsSyncConfig(context, Dispatchers.IO, PhoneContactSource(context) { numberPreferences.number }),
            ContactUploader(mainScope, requests, database.getNotificationDao(), lazy { userManager }),
            mainScope
        )
    }
    /**
     * One instance, shared by messageRequestHandler and notificationTrigger.
     */
    private val incomingMessages: IncomingMessages by lazy { IncomingMessages(mainScope) }

    /** Hype's NotificationTrigger (HypeFactory passes HypeChatDependencies in its place). */
    private val notificationTrigger: HypeChatDependencies by lazy {
        // NotificationHandler is built here over prefs, the chat DAO, HypeUi and userManager;
        // chatIdFilter is the same instance the message handlers use.
        HypeChatDependencies(
            NotificationHandler(context, prefs, database.getChatDao(), hypeUi, userManager),
            prefs,
            mainScope,
            contactManager,
            incomingMessages,
            chatIdFilter
        )
    }
    /** The chat open on screen: its incoming messages are stored as read and not notified. */
    private val chatIdFilter: ChatIdFilter by lazy { ChatIdFilter(chatManager) }
    /** One per process: it registers itself as a listener of the preferences. */
    private val fcmTokenRegistrar: FcmTokenRegistrar by lazy { FcmTokenRegistrar(prefs, requests, mainScope) }

    /**
     * The chat's Firebase side (FCM topics, dynamic links), on the app's Firebase stand-ins. The
     * sports app takes its pushes through FCM, so the integration is on. No FCM data-message
     * handlers are registered yet (FcmDataMessageHandler is not in the build).
     */
    private val firebaseIntegration: FirebaseIntegration by lazy {
        // FirebaseApp.initializeApp, FirebaseMessaging and FirebaseDynamicLinks sit behind
        // daggerLazy, so none of them is fetched when inject() builds this object.
        FirebaseIntegration(
            context,
            IntegrationConfig(true),
            daggerLazy { FirebaseApp.initializeApp(context) },
            daggerLazy { FirebaseMessaging.getInstance() },
            daggerLazy { FirebaseDynamicLinks.getInstance() },
            FcmTokenManager(prefs, daggerLazy { fcmTokenRegistrar }, daggerLazy { FcmMessageHandlers(emptyMap(), prefs, statsManager) })
        )
    }
    private val hypeState: Hype.HypeState by lazy {
        // The two observers are added once, when hypeState is first read. Adding connectionManager
        // builds it, and through it connectionHandler and net.
        Hype.HypeState(Hype.HypeHolder(daggerLazy { hype })).also { state ->
            // While a chat screen holds the state, the connection is kept up.
            state.lifecycle.addObserver(connectionManager)
            // Once active, each chat opened on screen has its history fetched and subscribed to (HistoryUpdater).
            state.lifecycle.addObserver(HistoryUpdater.Initializer(daggerLazy { historyTrigger }))
        }
    }
    /** Connects, pings and does one piece of work while the chat is not on screen. */
    private val connectOnce: ConnectOnce by lazy { ConnectOnce(hypeState, prefs, ConnectOnce.ConnectionValidator(requests)) }
    /**
     * WorkManager passes the worker's fully qualified class name; only ConnectOnceWorker and
     * HouseKeeping.Worker are matched, and any other name gets null.
     */
    private fun createWorker(appContext: Context, name: String, params: WorkerParameters): ListenableWorker? = when (name) {
        // connectOnce and statsManager are lazies, so building the worker does not build
        // ConnectOnce, or through it hypeState, until the worker reads them.
        ConnectOnceWorker::class.java.name -> ConnectOnceWorker(appContext, params, dispatchers, daggerLazy { connectOnce }, daggerLazy { statsManager })
        // This worker takes hypeState directly, so creating it builds hypeState and its connection
        // observer.
        HouseKeeping.Worker::class.java.name -> HouseKeeping.Worker(appContext, params, daggerLazy { houseKeeping }, Provider { statsManager }, kotlinx.coroutines.Dispatchers, hypeState)
        else -> null
    }
    /** Keeps the connection up while the chat is active, connects once in the background after. */
    private val connectionManager: ConnectionManager by lazy {
        // PendingWork is built lazily over the chat DAO and net; connectionHandler is taken
        // directly.
        ConnectionManager(
            context, mainScope, daggerLazy<PendingWork> { PendingWork.Impl(database.getChatDao(), net) },
            ConnectOnceScheduler(context), connectionHandler
        )
    }
    override val hypeStateProvider = Provider { hypeState }

    /** GIF search over the GifApi stand-in (its catalogue comes from the "hype.gifs" property). */
    private val gifApi: GifApi by lazy { GifApi() }
    override val gifInputViewModelFactoryProvider = Provider {
        // Each GifInputViewModel gets its own pager over the one shared gifApi.
        GifInputViewModel.Factory { chatInputViewModel -> GifInputViewModel(chatInputViewModel, TenorGifPager(gifApi)) }
    }
    /**
     * The shared Connection, whose start() also builds connectionHandler.
     */
    override val connectionProvider = Provider { connection }
    /** The session's state as Net keeps it (ready once logged in). */
    internal val sessionState get() = net.stateFlow()
    /** The onboarding's last step: `user_create` with the saved number and verification token. */
    override val profileViewModelProvider = Provider<ViewModel> { ProfileViewModel(commandSender, numberPreferences) }

    // Read by HypeAccountFragment.
    val imageLoaderProvider = Provider { imageUrlBuilder }
    /**
     * accountProvider() and accountRepository() both return the one accountManager.
     */
    fun accountProvider(): AccountProvider = accountManager
    fun accountRepository(): AccountManager = accountManager
    /**
     * ImageCache.instance is read on each get() rather than kept here.
     */
    val imageCacheProvider = Provider { ImageCache.instance }
    /** The account screen's settings, over the chat's own "hype" preferences file. */
    private val accountSettings: AccountSettings by lazy { AccountSettings(context, "hype") }
    /**
     * accountSettings is built on the first call of this method.
     */
    fun accountSettings(): AccountSettings = accountSettings

    /** The device's country from the SIM, the network and the locale, as onboarding reads it. */
    private fun countryCodesInfo(): CountryCodesInfo {
        // as? yields null when the service is absent; the SIM and network fields are then null
        // while the locale country is still filled.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager
        return CountryCodesInfo(
            telephony?.simCountryIso,
            telephony?.networkCountryIso,
            Locale.getDefault().country
        )
    }

    // ---- View models --------------------------------------------------------------------------------

    override val networkSelectionViewModelProvider = Provider<ViewModel> { NetworkSelectionViewModel() }
    override val hypeSocketViewModelProvider = Provider<ViewModel> { HypeSocketViewModel() }
    override val usersViewModelProvider = Provider<ViewModel> {
        // Each view model gets a new PhoneContactSource that reads the saved number at call time,
        // and all of them share contactManager.
        UsersViewModel(userManager, PhoneContactSource(context) { numberPreferences.number }, prefs, contactManager)
    }
    override val stickerPacksViewModelProvider = Provider<ViewModel> { StickerPacksViewModel() }
    override val imageCropViewModelProvider = Provider<ViewModel> { ImageCropViewModel() }
    override val bannersViewModelProvider = Provider<ViewModel> { BannersViewModel() }
    /**
     * The lambda receives the handle the provider gives it and builds the view model over it with
     * the shared managers.
     */
    override val chatViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        ChatViewModel(handle, userManager, chatManager, globalPermissions)
    }
    // A command registrar: it takes the Requests lazily, as those are built over the registry it registers with.
    private val onlineUsers: unnamed.OnlineUsers by lazy { unnamed.OnlineUsers(daggerLazy { requests }) }
    /** The chat screen's own view model (ChatFragmentBase, the ChatPanelHost): the chat, its avatar, its toolbar. */
    override val chatFragmentBaseViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        val dao = database.getChatDao()
        // userManager fills two parameters; EnsureChatExistsUseCase is built per view model over
        // the chat DAO and connectionController.
        com.opera.hype.chat.ChatFragmentBaseViewModel(
            context, handle, chatManager, Dispatchers, imageUrlBuilder, avatarLoader, userManager, userManager,
            chatPermissions, globalPermissions, onlineUsers,
            com.opera.hype.chat.EnsureChatExistsUseCase(dao, FetchChatPresentationUseCase(dao, commandSender), connectionController)
        )
    }
    override val chatThemeViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        com.opera.hype.chat.ChatThemeViewModel(handle, chatColors)
    }
    /** The chat screen's sticker preview (the media DAO is the sticker DAO) and its action bar (ChatPanelHost). */
    override val stickerPreviewViewModelProvider = Provider<ViewModel> {
        com.opera.hype.chat.StickerPreviewViewModel(database.getMediaDao(), commandSender)
    }
    /** The drawer's sticker page (StickerInputFragment), over the media DAO as sticker DAO. */
    override val stickerInputViewModelProvider = Provider<ViewModel> {
        // Shares stickerManager, which is also an account restore listener.
        unnamed.StickerInputViewModel(stickerManager, database.getMediaDao(), statsManager)
    }
    /** The drawer's meme page (MemeInputFragment, scoped to the chat input). */
    override val memeViewModelProvider = Provider<ViewModel> {
        unnamed.MemeViewModel(requests, imageUpload, accountManager, imageUrlBuilder)
    }
    /**
     * Takes requests directly, so building it also builds Requests and the registry.
     */
    private val stickerManager by lazy {
        unnamed.StickerManager(mainScope, imageManager, requests, daggerLazy<androidx.room.RoomDatabase> { database }, daggerLazy { database.getMediaDao() })
    }
    override val chatActionsViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        com.opera.hype.chat.ChatActionsViewModel(handle, database.getSettingsDao())
    }
    override val cheersViewModelProvider = Provider<ViewModel> { CheersViewModel() }
    override val newRouletteViewModelProvider = Provider<ViewModel> { NewRouletteViewModel(roulette) }
    override val socketIndicatorViewModelProvider = Provider<ViewModel> { SocketIndicatorViewModel() }
    override val mainViewModelProvider = Provider<ViewModel> { MainViewModel() }
    override val mainFragmentViewModelProvider = Provider<ViewModel> { com.opera.hype.MainFragmentViewModel(net, statsManager, mainScope) }
    override val messageContextMenuViewModelProvider = Provider<ViewModel> { MessageContextMenuViewModel() }
    override val onboardingFlowViewModelProvider = Provider<ViewModel> { OnboardingFlowViewModel() }
    override val nicknameViewModelProvider = Provider<ViewModel> { NicknameViewModel() }
    override val phoneNumberViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        PhoneNumberViewModel(handle, statsManager, numberPreferences)
    }
    override val requestDeletionViewModelProvider = Provider<ViewModel> { RequestDeletionViewModel() }
    override val sendAudioViewModelProvider = Provider<ViewModel> { SendAudioViewModel() }
    override val messageListViewModelProvider = Provider<ViewModel> { MessageListViewModel() }
    override val actionResultViewModelProvider = Provider<ViewModel> { ActionResultViewModel() }
    override val chatSendViewModelProvider = Provider<ViewModel> { ChatSendViewModel() }
    override val urlPreviewViewModelProvider = Provider<ViewModel> { UrlPreviewViewModel() }
    override val composerViewModelProvider = Provider<ViewModel> { ComposerViewModel() }
    override val chatAdminsViewModelProvider = Provider<ViewModel> { ChatAdminsViewModel() }
    override val chatBlacklistViewModelProvider = Provider<ViewModel> { ChatBlacklistViewModel() }
    override val countrySelectionViewModelProvider = Provider<ViewModel> { CountrySelectionViewModel() }
    override val nicknameSuggestionsViewModelProvider = Provider<ViewModel> { NicknameSuggestionsViewModel() }
    override val verificationViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        VerificationViewModel(context, handle)
    }
    override val chatCreationViewModelProvider = Provider<ViewModel> { ChatCreationViewModel() }
    override val addFriendViewModelProvider = Provider<ViewModel> { AddFriendViewModel() }
    override val agreementsViewModelProvider = Provider<ViewModel> { AgreementsViewModel() }
    override val introViewModelProvider = Provider<ViewModel> { IntroViewModel() }
    override val reactionsViewModelProvider = Provider<ViewModel> { ReactionsViewModel() }
    override val imageEditorViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        ImageEditorViewModel(context, imageDependencies, handle)
    }
    /** The editor HypeImageEditorActivity shows (EditorFragment): edits a picture and saves it to the caller's output. */
    override val editorViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        EditorViewModel(context, imageDependencies, null, ImageEditorPreferences(context), null, handle)
    }
    /** My Hype's avatar: the kept or generated picture, moved to its final file and uploaded on commit. */
    private val avatarUploadHandler by lazy { unnamed.AvatarUploadHandler(mainScope, fileManager, imageUpload, accountManager) }
    /**
     * One AvatarManager, shared by the avatar and avatar-picker view models, both over the one
     * avatarUploadHandler.
     */
    private val avatarManager by lazy { unnamed.AvatarManager(context, avatarUploadHandler, fileManager, dispatchers, imageUrlBuilder, imageDependencies) }
    override val avatarViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        unnamed.AvatarViewModel(handle, avatarManager, avatarGenerator)
    }
    /** The avatar screens' picker: the image editor writes the picked photo to the avatar's temporary file. */
    override val avatarPickerViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        unnamed.AvatarPickerViewModel(context as android.app.Application, handle, avatarManager)
    }
    override val fullscreenAvatarViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        FullscreenAvatarViewModel(handle, database)
    }
    override val fullscreenImageViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        FullscreenImageViewModel(database.getMediaDao(), handle)
    }
    override val fullscreenGifViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        FullscreenGifViewModel(database.getMediaDao(), handle)
    }

    /**
     * The SMS and sign-in use cases sit behind daggerLazy, so FirebaseAuth.getInstance() runs only
     * when one of them is first used.
     */
    override val onboardingViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        OnboardingViewModel(
            context,
            callingCodesRepository,
            numberPreferences,
            daggerLazy { RequestSmsUseCase(fakePhoneAuth, daggerLazy { FirebaseAuth.getInstance() }) },
            daggerLazy { FirebaseSignInUseCase(FirebaseAuth.getInstance()) },
            handle,
            statsManager
        )
    }
    /**
     * rouletteViewModel and newRouletteViewModel share the one roulette that the text and media
     * handlers also receive.
     */
    override val rouletteViewModelProvider = Provider<ViewModel> { RouletteViewModel(roulette) }
    /**
     * A new RouletteRepository and UserChatRepository per view model; the pending-request DAO is
     * fetched twice.
     */
    override val rouletteActionsViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        unnamed.RouletteActionsViewModel(handle, roulette, chatManager, userManager, unnamed.RouletteRepository(chatManager),
            accountManager, unnamed.UserChatRepository(mainScope, database.getPendingRequestDao(), requests, accountManager,
                daggerLazy { userManager }, daggerLazy { chatManager }), database.getPendingRequestDao(), chatColorPreferences)
    }

    override val chatInputViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        val drafts = DaoHolder(database.getSubscriptionDao())
        // The same drafts holder goes to SuggestionsController and to the view model's own drafts
        // parameter.
        ChatInputViewModel(
            handle,
            context,
            chatColorPreferences,
            messageSenderHub,
            chatManager,
            userManager,
            composeModel,
            linkPreviewGenerator,
            prefs,
            chatColors,
            chatPermissions,
            SuggestionsController(drafts),
            MediaNotificationFormatter(context),
            drafts,
            SpannedTextParser(),
            accountManager
        )
    }

    /**
     * The active chats, one row each, in the order the chats table gives them, with their last message and user
     * (ChatDaoImpl's query in place of the paged chat query ChatCursorMapper, which is not in the build).
     */
    override val chatListViewModelProvider = Provider<ViewModel> {
        // The cast requires getChatDao() to return a ChatDaoImpl, or get() throws
        // ClassCastException.
        ChatListViewModel((database.getChatDao() as ChatDaoImpl).observeActiveChatItems())
    }

    override val chatSettingsViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        ChatSettingsViewModel(
            handle,
            userManager,
            contactManager,
            shortcutManager,
            chatManager,
            multiUserChatManager,
            mainScope,
            chatPermissions,
            accountManager,
            daggerLazy { joinChatUseCase },
            globalPermissions
        )
    }
    /** ChatSettingsFragment's admins, invite and details view models, and its notifications dialog's. */
    override val adminListViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        unnamed.AdminListViewModel(handle, userManager, chatPermissions, accountManager)
    }
    /**
     * inviteLinkGeneratorProvider.get() builds a new generator per view model, reading the link
     * domain at that moment.
     */
    override val chatInviteViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        com.opera.hype.chat.ChatInviteViewModel(context, handle, inviteLinkGeneratorProvider.get(), chatManager)
    }
    /** The "new chat" / invite screen (InviteToChatFragment): the users to pick, then the chat they go to. */
    override val inviteToChatViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        com.opera.hype.chat.InviteToChatViewModel(handle, userManager, chatManager)
    }
    /** A group's admin picker (AddChatAdminsFragment): the chat's most active senders, made admins by permissions_update. */
    override val addChatAdminsViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        com.opera.hype.chat.settings.AddChatAdminsViewModel(handle, accountManager, chatPermissions,
            unnamed.HistoryLoader(userManager, unnamed.MatchRepository(), unnamed.Commands(requests)))
    }
    /** A group's member permissions (ChangeChatPermissionsFragment), changed by permissions_update. */
    override val changeChatPermissionsViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        com.opera.hype.chat.settings.ChangeChatPermissionsFragmentViewModel(handle, chatPermissions)
    }
    /** The contacts list's invitations (UsersFragment): a link shared, or sent to a contact by SMS. */
    override val inviteLinkViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        unnamed.InviteLinkViewModel(context, handle, inviteLinkGeneratorProvider.get())
    }
    /**
     * Takes joinChatUseCase directly, unlike ChatSettingsViewModel, which gets it through
     * daggerLazy.
     */
    override val settingsChatDetailsViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        com.opera.hype.chat.SettingsChatDetailsViewModel(handle, chatManager, joinChatUseCase, contactManager)
    }
    override val notificationsSettingsViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        unnamed.NotificationsSettingsViewModel(handle, database.getChatDao(), requests, mainScope)
    }

    /**
     * Incoming messages and history pages, handled per args type. Reactions (counters of muc chats) have no
     * handler yet, so those are answered as MessageRequestHandler answers unknown args.
     */
    private val messageRequestHandler: MessageRequestHandler by lazy {
        // Keyed by the args class. Each value is a Provider that builds a new handler on every
        // get(), so handlers keep no state between messages. The Ack entry, for example, makes its
        // own MessageDeliveryRepository and UnencryptedMessages each time.
        MessageRequestHandler(
            daggerLazy<androidx.room.RoomDatabase> { database },
            daggerLazy<MessageRequestHandler.EncryptionDelegate> { UnencryptedMessages() },
            daggerLazy { chatManager },
            mapOf<Class<out MessageArgs>, Provider<MessageHandler<out MessageArgs>>>(
                ActionMessageArgs.Compose::class.java to Provider { ActionHandler.ComposeHandler(composeModel) },
                ActionMessageArgs.Edit::class.java to Provider { ActionHandler.EditHandler(database.getChatDao()) },
                ActionMessageArgs.Delete::class.java to Provider { ActionHandler.DeleteHandler(database.getChatDao()) },
                ActionMessageArgs.Like::class.java to Provider {
                    ActionHandler.LikeHandler(database.getChatDao(), ChatSenderPresentationUpdater(userManager))
                },
                ActionMessageArgs.DeleteAll::class.java to Provider {
                    ActionHandler.DeleteAllHandler(database, database.getChatDao())
                },
                ActionMessageArgs.Ack::class.java to Provider {
                    unnamed.MessageDeliveryHandler(
                        MessageDeliveryRepository(database, database.getDeliveryDao()),
                        unnamed.DeliveryListeners(daggerLazy { chatEventForwarder }, daggerLazy<MessageRequestHandler.EncryptionDelegate> { UnencryptedMessages() })
                    )
                },
                ContentMessageArgs.Text::class.java to Provider {
                    // The chat DAO fills two parameters; roulette is the shared instance.
                    ContentMessageHandler.TextMessageHandler(
                        database.getChatDao(), chatIdFilter, ChatSenderPresentationUpdater(userManager),
                        database.getChatDao(), roulette
                    )
                },
                ContentMessageArgs.Media::class.java to Provider {
                    ContentMessageHandler.MediaMessageHandler(
                        database, database.getChatDao(), database.getMediaDao(), chatIdFilter,
                        ChatSenderPresentationUpdater(userManager), database.getChatDao(), roulette
                    )
                },
            ),
            DeferredMessages(),
            incomingMessages
        )
    }
    private val historyFetcher: HistoryFetcher by lazy {
        // ChatMessageStore is given messageRequestHandler itself, so fetched history goes through
        // the same handler map as live messages, with a Transactional over the database.
        HistoryFetcher(
            commandSender,
            ChatMessageStore(mainScope, Transactional(database), database.getReactionDao(), database.getChatDao(), messageRequestHandler),
            database.getReactionDao()
        )
    }

    /** While the session is up, each chat opened on screen has its history brought up to date and subscribed to. */
    private val historyTrigger: HistoryUpdater.Trigger by lazy {
        // HistoryUpdater is built only on the trigger's first get of it, and it too reads
        // historyFetcher.saver lazily.
        HistoryUpdater.Trigger(mainScope, net, daggerLazy {
            HistoryUpdater(mainScope, database.getReactionDao(), HistoryCommands(requests), activeChatTracker, daggerLazy { historyFetcher.saver })
        })
    }

    /**
     * historyFetcher is the one shared fetcher; a ChatPostViewModel.Factory is made per view
     * model.
     */
    override val chatMessagesViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        ChatMessagesViewModel(
            handle,
            chatManager,
            userManager,
            chatPermissions,
            globalPermissions,
            historyFetcher,
            database.getReactionDao(),
            ChatPostViewModel.Factory(chatManager, chatPermissions, globalPermissions),
            accountManager
        )
    }

    // ---- Not wired yet: each of these fails loudly when first asked for -----------------------------

    /**
     * Invite links (/invite?userId&chatId&token): join the group chat or greet the inviter. A dynamic link (My QR, a
     * chat's invite link) is first turned into the deep link it carries.
     */
    private val deepLinkHandler: DeepLinkHandler by lazy {
        // ChatRoomCreator is behind daggerLazy, but when first made it builds connectOnce and
        // joinChatUseCase directly.
        val invites = InviteDeepLinkHandler(
            context, daggerLazy { hypeUi },
            daggerLazy { ChatRoomCreator(userManager, chatManager, lazy { textMessageSender }, connectOnce, joinChatUseCase) }
        )
        object : DeepLinkHandler {
            // A uri that decomposeDynamicLink does not turn into a link, or whose result has no
            // link, is handled as given; otherwise the deep link it carries is handled instead.
            override suspend fun handleDeepLink(uri: Uri, fromNotification: Boolean) =
                invites.handleDeepLink(firebaseIntegration.decomposeDynamicLink(uri)?.link ?: uri, fromNotification)
        }
    }
    /**
     * Every get() returns the one deepLinkHandler.
     */
    override val qrHandlerProvider = Provider<DeepLinkHandler> { deepLinkHandler }

    /** Dynamic-link hosts are the chat's links; the code names no host for game links. */
    override val externalLinkHandlerProvider = Provider {
        // UriFilter { false } answers false for every uri; the shared deepLinkHandler is passed as
        // the handler.
        ExternalLinkHandler(HttpsHostMatcher(), UriFilter { false }, deepLinkHandler)
    }

    /** The debug filler (MainActivity's FILL_DB extra). */
    override val databaseFillerProvider = Provider<HypeDatabase.CounterLimiter> {
        // A new filler per get(), over the shared database and mainScope.
        HypeDatabaseFiller(database, mainScope)
    }

    /** WebChatActivity's screen: asks the server for the chat of its page (muc_get_for_url / muc_demand_for_url). */
    override val webChatFragmentViewModelProvider: Provider<ViewModel> = SavedStateViewModelProvider { handle ->
        WebChatFragmentViewModel(handle, accountManager, statsManager, CommandNetHolder(commandSender, connectionController), webChatUrlSessionCache)
    }
    /**
     * One ChatCache per process, shared by every WebChatFragmentViewModel.
     */
    private val webChatUrlSessionCache by lazy { ChatCache() }

    /**
     * Net as the ConnectionController that a request waits on for a connection of the status it needs: a connected
     * transport whose session has logged in (Net's session state is ready) is AUTHENTICATED.
     */
    private val connectionController: ConnectionController by lazy {
        // Example: CONNECTED with a ready session gives AUTHENTICATED, and CONNECTED without one
        // stays CONNECTED; any other transport status passes through whatever the session says.
        fun status(state: Connection.State, session: Connection.SessionState) =
            if (state.status == Connection.Status.CONNECTED && session.isReady) Connection.Status.AUTHENTICATED else state.status
        object : ConnectionController {
            override fun isActive() = net.isActive()
            /**
             * Maps each state to its isConnecting flag and drops repeats, so collectors see only
             * changes.
             */
            override fun isConnecting() = net.stateFlow().map { it.isConnecting }.distinctUntilChanged()
            override fun stateFlow() = net.stateFlow()
            /**
             * close() and disconnect() both just disconnect Net.
             */
            override fun close() = net.disconnect()
            override fun disconnect() = net.disconnect()
            /**
             * A one-off reading of both states; observeState() below gives the same value as a
             * stream.
             */
            override fun getStatus() = status(net.connectionState, net.stateFlow().value)
            /**
             * combine re-runs status whenever the transport state or the session state emits,
             * starting once both have a value.
             */
            override fun observeState() = combine(net.observeState, net.stateFlow(), ::status)
        }
    }

    /**
     * WebChatRepository needs a WebChatStorage, whose config store (MediaPlayerControl) has no
     * implementation yet.
     */
    override val webChatViewModelProvider = Provider<ViewModel> {
        throw IllegalStateException("web chat: WebChatStorage's config store is not in the build")
    }

    override val clubListViewModelProvider = Provider<ViewModel> {
        // Each view model gets its own ClubFetcher over requests, apart from clubRepository's.
        ClubListViewModel(clubRepository, prefs, statsManager, ClubFetcher(requests))
    }

    /** ChatSettingsFragment's navigation: opening chats from the settings screen. */
    override fun navigation(): Any = ChatNavigator()

    /** Fills the initializer's fields from this graph. */
    fun inject(initializer: HypeAppInitializer) {
        // Reading firebaseIntegration builds it now; every other field gets a daggerLazy, so
        // nothing behind it is built until the initializer calls get().
        initializer.firebaseIntegration = firebaseIntegration
        initializer.hypePreferences = daggerLazy { prefs }
        initializer.hypeUi = daggerLazy { hypeUi }
        initializer.accountProvider = daggerLazy<AccountProvider> { accountManager }
        initializer.chatNotificationsMuter = daggerLazy { ChatNotificationsMuter(mainScope, database.getChatDao(), requests) }
        // Getting hypeManager builds hype and with it hypeState; getting hypeService builds
        // hypeState but leaves hype to HypeHolder's lazy.
        initializer.hypeManager = daggerLazy { hype }
        initializer.hypeService = daggerLazy { hypeState }
    }

    /** A dagger.Lazy that makes its value on the first get() and keeps it. */
    private fun <T> daggerLazy(init: () -> T): dagger.Lazy<T> {
        // Kotlin's lazy is synchronized by default, so concurrent first get() calls run init once.
        // Each daggerLazy call has its own holder: daggerLazy { X() } at two sites gives two
        // objects, while daggerLazy { x } only defers reading the shared property.
        val value = lazy(init)
        return dagger.Lazy { value.value }
    }
}
