/*
 * Builds one of four view models from a SavedStateHandle, with the kind fixed at construction by
 * switchId: 0 gives ChatViewModel, 1 ChatInputViewModel, 2 ChatNotificationViewModel, and any
 * other value RouletteActionsViewModel. The inputs object must be the provider holder type that
 * the chosen case casts it to; a mismatch throws ClassCastException when convert runs. Each call
 * fetches its dependencies from the providers anew.
 */
package unnamed;

import android.content.Context;
import androidx.lifecycle.SavedStateHandle;

import com.opera.hype.HypePreferences;
import com.opera.hype.chat.ChatColorPalette;
import com.opera.hype.chat.ChatInputViewModel;
import com.opera.hype.chat.ChatManager;
import com.opera.hype.chat.ChatPermissions;
import com.opera.hype.chat.ChatViewModel;
import com.opera.hype.media.MediaNotificationFormatter;
import com.opera.hype.message.span.SpannedText;
import com.opera.hype.permission.GlobalPermissions;
import com.opera.hype.roulette.Roulette;

public final class ProviderFactory implements ValueConverter {
  /**
   * Selects the branch in convert. Values other than 0, 1 and 2, negatives included, fall to the
   * roulette case.
   */
  public final int switchId;
  /**
   * Must match switchId: ChatViewModelProviders for 0, ChatInputViewModelProviders for 1,
   * NotificationViewModelProviders for 2, and RouletteViewModelProviders otherwise.
   */
  public final Object inputs;

  public ProviderFactory(
      Object inputs,
      int i) {
    this.switchId = i;
    this.inputs = inputs;
  }

  @Override
  public final BaseViewModel convert(SavedStateHandle footballScope) {
    switch (this.switchId) {
      case 0: {
        ChatViewModelProviders component = (ChatViewModelProviders) this.inputs;
        // These providers are cast to InstanceProvider before get, and each result is cast to the
        // type the constructor needs.
        UserManager userManager = (UserManager) ((InstanceProvider) component.userManagerProvider).get();
        ChatManager chatManager = (ChatManager) ((InstanceProvider) component.chatManagerProvider).get();
        GlobalPermissions globalPermissions = (GlobalPermissions) ((InstanceProvider) component.permissionsProvider).get();
        return new ChatViewModel(footballScope, userManager, chatManager, globalPermissions);
      }
      case 1: {
        ChatInputViewModelProviders component = (ChatInputViewModelProviders) this.inputs;
        // Fifteen dependencies are read in the order ChatInputViewModel takes them after the
        // handle. These providers are typed, so no casts are needed.
        Context appContext = component.contextProvider.get();
        ChatColorPreferences chatColorPreferences = component.chatColorPreferencesProvider.get();
        MessageSenderHub messageSenderHub = component.messageSenderHubProvider.get();
        ChatManager chatManager = component.chatManagerProvider.get();
        UserManager userManager = component.userManagerProvider.get();
        ComposeModel chatInputService = component.chatInputServiceProvider.get();
        LinkPreviewGenerator linkPreviewGenerator = component.linkPreviewGeneratorProvider.get();
        HypePreferences hypePreferences = component.hypePreferencesProvider.get();
        ChatColorPalette palette = component.chatColorPaletteProvider.get();
        ChatPermissions chatPermissions = component.chatPermissionsProvider.get();
        SuggestionsController suggestionsController = component.suggestionsControllerProvider.get();
        MediaNotificationFormatter mediaNotificationFormatter = component.mediaNotificationFormatterProvider.get();
        DaoHolder daoHolder = component.daoHolderProvider.get();
        SpannedText.Factory spannableTransformerFactory = component.spannableTransformerFactoryProvider.get();
        AccountProvider accountProvider = component.accountsProvider.get();
        return new ChatInputViewModel(footballScope, appContext, chatColorPreferences, messageSenderHub, chatManager, userManager, chatInputService,
            linkPreviewGenerator, hypePreferences, palette, chatPermissions, suggestionsController, mediaNotificationFormatter,
            daoHolder, spannableTransformerFactory, accountProvider);
      }
      case 2: {
        NotificationViewModelProviders component = (NotificationViewModelProviders) this.inputs;
        // The scope and the notification service come from cast InstanceProviders, as in case 0.
        ChatScope chatScope = (ChatScope) ((InstanceProvider) component.chatScopeProvider).get();
        ChatNotificationService chatNotificationService = (ChatNotificationService) ((InstanceProvider) component.notificationServiceProvider).get();
        return new ChatNotificationViewModel(footballScope, chatScope, chatNotificationService);
      }
      default: {
        // Reached for every id other than 0, 1 and 2. Eight dependencies follow the handle, each
        // fetched through a cast InstanceProvider.
        RouletteViewModelProviders component = (RouletteViewModelProviders) this.inputs;
        Roulette rouletteChatService = (Roulette) ((InstanceProvider) component.rouletteProvider).get();
        ChatManager chatManager = (ChatManager) ((InstanceProvider) component.chatManagerProvider).get();
        UserManager userManager = (UserManager) ((InstanceProvider) component.userManagerProvider).get();
        RouletteRepository userManagerWrapper = (RouletteRepository) ((InstanceProvider) component.userManagerWrapperProvider).get();
        AccountProvider accountProvider = (AccountProvider) ((InstanceProvider) component.accountsProvider).get();
        UserChatRepository userChatRepository = (UserChatRepository) ((InstanceProvider) component.userChatRepositoryProvider).get();
        FriendRequestNotifier friendRequestNotifier = (FriendRequestNotifier) ((InstanceProvider) component.friendRequestNotifierProvider).get();
        ChatColorPreferences chatColorPreferences = (ChatColorPreferences) ((InstanceProvider) component.chatColorPreferencesProvider).get();
        return new RouletteActionsViewModel(footballScope, rouletteChatService, chatManager, userManager, userManagerWrapper, accountProvider,
            userChatRepository, friendRequestNotifier, chatColorPreferences);
      }
    }
  }
}
