package unnamed;

import com.opera.hype.chat.ChatManager;
import com.opera.hype.chat.ChatPermissions;
import com.opera.hype.chat.JoinChatUseCase;
import com.opera.hype.chat.JoinChatUseCaseProvider;
import com.opera.hype.chat.MultiUserChatManager;
import com.opera.hype.content.pm.HypeShortcutManager;
import com.opera.hype.permission.GlobalPermissions;

/**
 * Holds one provider per service and resolves none of them here. Nothing is null-checked, so a
 * null argument stays null until something uses that provider.
 */
public final class HypeServices {

    public final ValueProvider4<UserManager> userManagerProvider;
    public final ValueProvider4<ChatService> chatServiceProvider;
    public final ValueProvider4<HypeShortcutManager> shortcutManagerProvider;
    public final ValueProvider4<ChatManager> chatManagerProvider;
    public final ValueProvider4<MultiUserChatManager> multiUserChatManagerProvider;
    public final ValueProvider4<CoroutineScope> scopeProvider;
    public final ValueProvider4<ChatPermissions> chatPermissionsProvider;
    public final ValueProvider4<AccountProvider> accountProviderProvider;
    public final ValueProvider4<JoinChatUseCase> joinChatUseCaseProvider;
    public final ValueProvider4<GlobalPermissions> globalPermissionsProvider;

    /**
     * Three parameters have narrower types than their fields: UserManagerProvider,
     * AccountProviderFactory and JoinChatUseCaseProvider. The direct assignments only compile if
     * those types are ValueProvider4 subtypes.
     */
    public HypeServices(UserManagerProvider userManagerProvider, ValueProvider4 chatServiceProvider, ValueProvider4 shortcutManagerProvider,
                        ValueProvider4 chatManagerProvider, ValueProvider4 multiUserChatManagerProvider,
                        ValueProvider4 scopeProvider, ValueProvider4 chatPermissionsProvider,
                        AccountProviderFactory accountProviderProvider, JoinChatUseCaseProvider joinChatUseCaseProvider,
                        ValueProvider4 globalPermissionsProvider) {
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
