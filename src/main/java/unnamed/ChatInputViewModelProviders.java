/*
 * Bundles fifteen javax.inject providers, one per dependency, so that a ChatInputViewModel can be
 * built later by calling get() on each of them. The constructor only stores its arguments and
 * never calls get(), so making this holder resolves no dependency. The fields are public and
 * final: callers read them directly, and the set of providers cannot change after construction.
 */
package unnamed;

import android.content.Context;

import com.opera.hype.HypePreferences;
import com.opera.hype.chat.ChatColorPalette;
import com.opera.hype.chat.ChatManager;
import com.opera.hype.chat.ChatPermissions;
import com.opera.hype.media.MediaNotificationFormatter;
import com.opera.hype.message.span.SpannedText;

import javax.inject.Provider;

/**
 * What a ChatInputViewModel is made from: the providers of its dependencies, in its constructor's
 * order.
 */
public final class ChatInputViewModelProviders {
    /**
     * Each provider is stored as passed, with no null check, so a null argument only shows up when
     * a caller dereferences that field.
     */
    public final Provider<Context> contextProvider;
    public final Provider<ChatColorPreferences> chatColorPreferencesProvider;
    public final Provider<MessageSenderHub> messageSenderHubProvider;
    public final Provider<ChatManager> chatManagerProvider;
    public final Provider<UserManager> userManagerProvider;
    /**
     * The field is typed Provider<ComposeModel>, whatever its name suggests, so wire it by type.
     */
    public final Provider<ComposeModel> chatInputServiceProvider;
    public final Provider<LinkPreviewGenerator> linkPreviewGeneratorProvider;
    public final Provider<HypePreferences> hypePreferencesProvider;
    public final Provider<ChatColorPalette> chatColorPaletteProvider;
    public final Provider<ChatPermissions> chatPermissionsProvider;
    public final Provider<SuggestionsController> suggestionsControllerProvider;
    public final Provider<MediaNotificationFormatter> mediaNotificationFormatterProvider;
    public final Provider<DaoHolder> daoHolderProvider;
    public final Provider<SpannedText.Factory> spannableTransformerFactoryProvider;
    public final Provider<AccountProvider> accountsProvider;

    /**
     * Parameters come in the same order as the fields. Adding a dependency means changing this
     * signature, the matching field and every call site together. The compiler rejects a swap
     * between providers of different types, but not between two of the same type.
     */
    public ChatInputViewModelProviders(Provider<Context> contextProvider,
            Provider<ChatColorPreferences> chatColorPreferencesProvider,
            Provider<MessageSenderHub> messageSenderHubProvider, Provider<ChatManager> chatManagerProvider,
            Provider<UserManager> userManagerProvider, Provider<ComposeModel> chatInputServiceProvider,
            Provider<LinkPreviewGenerator> linkPreviewGeneratorProvider, Provider<HypePreferences> hypePreferencesProvider,
            Provider<ChatColorPalette> chatColorPaletteProvider, Provider<ChatPermissions> chatPermissionsProvider,
            Provider<SuggestionsController> suggestionsControllerProvider,
            Provider<MediaNotificationFormatter> mediaNotificationFormatterProvider, Provider<DaoHolder> daoHolderProvider,
            Provider<SpannedText.Factory> spannableTransformerFactoryProvider, Provider<AccountProvider> accountsProvider) {
        // These are plain assignments in declaration order; nothing here depends on another
        // provider having been set first.
        this.contextProvider = contextProvider;
        this.chatColorPreferencesProvider = chatColorPreferencesProvider;
        this.messageSenderHubProvider = messageSenderHubProvider;
        this.chatManagerProvider = chatManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.chatInputServiceProvider = chatInputServiceProvider;
        this.linkPreviewGeneratorProvider = linkPreviewGeneratorProvider;
        this.hypePreferencesProvider = hypePreferencesProvider;
        this.chatColorPaletteProvider = chatColorPaletteProvider;
        this.chatPermissionsProvider = chatPermissionsProvider;
        this.suggestionsControllerProvider = suggestionsControllerProvider;
        this.mediaNotificationFormatterProvider = mediaNotificationFormatterProvider;
        this.daoHolderProvider = daoHolderProvider;
        this.spannableTransformerFactoryProvider = spannableTransformerFactoryProvider;
        this.accountsProvider = accountsProvider;
    }
}
