/*
 * Holds ten javax.inject.Provider references for the chat, user, account, shortcut and permission
 * services, set once in the constructor.
 */
package unnamed;

import com.opera.hype.chat.ChatManager;
import com.opera.hype.chat.ChatPermissions;
import com.opera.hype.chat.JoinChatUseCase;
import com.opera.hype.chat.JoinChatUseCaseProvider;
import com.opera.hype.chat.MultiUserChatManager;
import com.opera.hype.content.pm.HypeShortcutManager;
import com.opera.hype.permission.GlobalPermissions;

/**
 * The fields keep providers rather than instances, so each dependency is resolved only when a
 * caller invokes get on the matching field. How often a provider creates a new instance depends on
 * the provider passed in.
 */
public final class HypeServices {

    public final javax.inject.Provider<UserManager> userManagerProvider;
    /**
     * Seven constructor parameters are raw Provider types, so these assignments are unchecked.
     * Passing two raw providers in swapped order still compiles and only fails later, when a
     * caller's get result is used as the field's declared type.
     */
    public final javax.inject.Provider<ChatService> chatServiceProvider;
    public final javax.inject.Provider<HypeShortcutManager> shortcutManagerProvider;
    public final javax.inject.Provider<ChatManager> chatManagerProvider;
    public final javax.inject.Provider<MultiUserChatManager> multiUserChatManagerProvider;
    public final javax.inject.Provider<CoroutineScope> scopeProvider;
    public final javax.inject.Provider<ChatPermissions> chatPermissionsProvider;
    public final javax.inject.Provider<AccountProvider> accountProviderProvider;
    public final javax.inject.Provider<JoinChatUseCase> joinChatUseCaseProvider;
    public final javax.inject.Provider<GlobalPermissions> globalPermissionsProvider;

    /**
     * Three parameters have narrower types than their fields: UserManagerProvider,
     * AccountProviderFactory and JoinChatUseCaseProvider. The direct assignments only compile if
     * those types are javax.inject.Provider subtypes.
     */
    public HypeServices(UserManagerProvider userManagerProvider, javax.inject.Provider chatServiceProvider, javax.inject.Provider shortcutManagerProvider,
                        javax.inject.Provider chatManagerProvider, javax.inject.Provider multiUserChatManagerProvider,
                        javax.inject.Provider scopeProvider, javax.inject.Provider chatPermissionsProvider,
                        AccountProviderFactory accountProviderProvider, JoinChatUseCaseProvider joinChatUseCaseProvider,
                        javax.inject.Provider globalPermissionsProvider) {
        this.userManagerProvider = userManagerProvider;
        this.chatServiceProvider = chatServiceProvider;
        this.shortcutManagerProvider = shortcutManagerProvider;
        this.chatManagerProvider = chatManagerProvider;
        this.multiUserChatManagerProvider = multiUserChatManagerProvider;
        this.scopeProvider = scopeProvider;
        this.chatPermissionsProvider = chatPermissionsProvider;
        this.accountProviderProvider = accountProviderProvider;
        this.joinChatUseCaseProvider = joinChatUseCaseProvider;
        this.globalPermissionsProvider = globalPermissionsProvider;
    }
}
