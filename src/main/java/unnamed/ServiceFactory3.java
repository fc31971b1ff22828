/*
 * Builds one of thirteen object types from three injected providers, with the index fixed at
 * construction choosing which type get() returns. Each case reads the providers in its own order
 * and casts the results to the types its constructor needs, so what each provider must supply
 * depends on the index. Some cases pass a provider through ProviderFactory2.wrap as a LazyProvider
 * instead of calling get on it. Every call to get constructs a new object from new provider
 * lookups.
 */
package unnamed;

import android.content.Context;

import com.opera.hype.HypeSession;
import com.opera.hype.MainFragmentViewModel;
import com.opera.hype.chat.ChatColorPalette;
import com.opera.hype.chat.ChatDao;
import com.opera.hype.chat.ChatPermissions;
import com.opera.hype.chat.EnsureChatExistsUseCase;
import com.opera.hype.chat.FetchChatPresentationUseCase;
import com.opera.hype.fcm.FcmMessageHandlers;
import com.opera.hype.message.MediaMessageRetry;
import com.opera.hype.net.ConnectionController;
import com.opera.hype.net.Net;
import com.opera.hype.net.Requests;

import java.util.Map;

public final class ServiceFactory3 implements InstanceProvider {
    /**
     * What each provider must yield depends on index; a provider that yields the wrong type for
     * the chosen case fails with a ClassCastException inside get.
     */
    public final javax.inject.Provider provider1;
    public final javax.inject.Provider provider2;
    public final javax.inject.Provider provider3;
    /**
     * Final, so one instance always builds the same type; this value alone decides which case get
     * runs.
     */
    public final int index;

    public ServiceFactory3(javax.inject.Provider provider1, javax.inject.Provider provider2, javax.inject.Provider provider3, int index) {
        this.index = index;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // Index 0 passes a Net, a StatsManager and a coroutine scope, in provider order.
                Net net = (Net) this.provider1.get();
                StatsManager statsManager = (StatsManager) this.provider2.get();
                kotlinx.coroutines.CoroutineScope mainScope = (kotlinx.coroutines.CoroutineScope) this.provider3.get();
                return new MainFragmentViewModel(net, statsManager, mainScope);
            case 1:
                // Index 1 takes the scope from the first provider, unlike index 0, where it comes
                // from the third.
                kotlinx.coroutines.CoroutineScope mainScope2 = (kotlinx.coroutines.CoroutineScope) this.provider1.get();
                Requests requests = (Requests) this.provider2.get();
                AccountProvider accountProvider = (AccountProvider) this.provider3.get();
                return new ChatAccountHolder(mainScope2, requests, accountProvider);
            case 2:
                Context context = (Context) this.provider1.get();
                PreferencesHolder preferencesHolder = (PreferencesHolder) this.provider2.get();
                kotlinx.coroutines.CoroutineScope mainScope3 = (kotlinx.coroutines.CoroutineScope) this.provider3.get();
                return new ChatColorPalette(context, preferencesHolder, mainScope3);
            case 3:
                kotlinx.coroutines.CoroutineScope mainScope4 = (kotlinx.coroutines.CoroutineScope) this.provider1.get();
                // Index 3 wraps both later providers instead of resolving them, so get is not
                // called on them here.
                LazyProvider lazyProvider = ProviderFactory2.wrap(this.provider2);
                LazyProvider lazyProvider2 = ProviderFactory2.wrap(this.provider3);
                return new ChatPermissions(mainScope4, lazyProvider, lazyProvider2);
            case 4:
                ChatDao chatDao = (ChatDao) this.provider1.get();
                FetchChatPresentationUseCase fetchChatPresentationUseCase = (FetchChatPresentationUseCase) this.provider2.get();
                ConnectionController connectionController = (ConnectionController) this.provider3.get();
                return new EnsureChatExistsUseCase(chatDao, fetchChatPresentationUseCase, connectionController);
            case 5:
                kotlinx.coroutines.CoroutineScope mainScope5 = (kotlinx.coroutines.CoroutineScope) this.provider1.get();
                ClubFetcher clubFetcher = (ClubFetcher) this.provider2.get();
                LazyProvider lazyProvider3 = ProviderFactory2.wrap(this.provider3);
                // ClubService takes its arguments in a different order from the providers: the
                // scope from the first provider is passed last.
                return new ClubService(clubFetcher, lazyProvider3, mainScope5);
            case 6:
                Requests requests2 = (Requests) this.provider1.get();
                CoroutineDispatchers coroutineDispatchers = (CoroutineDispatchers) this.provider2.get();
                AccountManager accountManager = (AccountManager) this.provider3.get();
                return new EncryptionAccountManager(requests2, coroutineDispatchers, accountManager);
            case 7:
                // The raw Map from the first provider is passed on without any check of its key or
                // value types.
                Map map = (Map) this.provider1.get();
                HypeSession session = (HypeSession) this.provider2.get();
                StatsManager statsManager2 = (StatsManager) this.provider3.get();
                return new FcmMessageHandlers(map, session, statsManager2);
            case 8:
                HypeSession session2 = (HypeSession) this.provider1.get();
                // Index 8 wraps the second and third providers and resolves only the session
                // directly.
                LazyProvider lazyProvider4 = ProviderFactory2.wrap(this.provider2);
                LazyProvider lazyProvider5 = ProviderFactory2.wrap(this.provider3);
                return new FcmTokenManager(session2, lazyProvider4, lazyProvider5);
            case 9:
                Net net2 = (Net) this.provider1.get();
                // Index 9 mixes both styles: the second provider is wrapped and the third is
                // resolved.
                LazyProvider lazyProvider6 = ProviderFactory2.wrap(this.provider2);
                MediaMessageRetry mediaMessageRetry = (MediaMessageRetry) this.provider3.get();
                return new ChatDaoHolder(net2, lazyProvider6, mediaMessageRetry);
            case 10:
                ChatSettings chatSettings = (ChatSettings) this.provider1.get();
                CommandSender commandSender = (CommandSender) this.provider2.get();
                ImageLoader imageLoader = (ImageLoader) this.provider3.get();
                return new AvatarLoader(chatSettings, commandSender, imageLoader);
            case 11:
                kotlinx.coroutines.CoroutineScope mainScope6 = (kotlinx.coroutines.CoroutineScope) this.provider1.get();
                // As in index 9, only the middle provider is wrapped.
                LazyProvider lazyProvider7 = ProviderFactory2.wrap(this.provider2);
                Requests requests3 = (Requests) this.provider3.get();
                return new ChatStatusTracker(mainScope6, lazyProvider7, requests3);
            default:
                // Any index outside 0 to 11, including a negative one, builds a
                // ChatNotificationRepository from a scope, a DAO and a service, in provider order.
                kotlinx.coroutines.CoroutineScope mainScope7 = (kotlinx.coroutines.CoroutineScope) this.provider1.get();
                ChatNotificationDao chatNotificationDao = (ChatNotificationDao) this.provider2.get();
                ChatNotificationService chatNotificationService = (ChatNotificationService) this.provider3.get();
                return new ChatNotificationRepository(mainScope7, chatNotificationDao, chatNotificationService);
        }
    }
}
