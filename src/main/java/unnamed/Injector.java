/*
 * Declares the methods that supply dependencies to screens, a view and a nested receiver, plus
 * getComponent, which hands back the component itself. Targets use two naming schemes: eight
 * overloads all called inject, picked by the compiler from the argument's declared type, and
 * injectX methods whose name spells out the target type. The nested Provider is a separate
 * interface whose get yields a HypeComponentImpl. All inject methods return void and take a
 * @NotNull target.
 */
package unnamed;

import com.opera.hype.MainActivity;
import com.opera.hype.MainFragment;
import com.opera.hype.SplashActivity;
import com.opera.hype.chat.ChatFragment;
import com.opera.hype.chat.ChatInputFragment;
import com.opera.hype.chat.ChatMediaInputFragment;
import com.opera.hype.chat.ChatMessageContextMenuFragment;
import com.opera.hype.chat.ChatMessagesFragment;
import com.opera.hype.chat.ChatPanelHost;
import com.opera.hype.chat.ChatSendPreviewFragment;
import com.opera.hype.chat.ChatSettingsFragment;
import com.opera.hype.chat.DefaultInputBarFragment;
import com.opera.hype.chat.EmbeddedChatActivity;
import com.opera.hype.chat.EmbeddedChatFragment;
import com.opera.hype.chat.EmojiInputFragment;
import com.opera.hype.chat.InviteToChatFragment;
import com.opera.hype.chat.RichContentDrawerFragment;
import com.opera.hype.chat.SearchInputBarFragment;
import com.opera.hype.chat.ThemeSelectionDialogFragment;
import com.opera.hype.chat.fullscreenmedia.FullscreenAvatarFragment;
import com.opera.hype.chat.fullscreenmedia.FullscreenGifFragment;
import com.opera.hype.chat.fullscreenmedia.FullscreenImageFragment;
import com.opera.hype.chat.settings.AddChatAdminsFragment;
import com.opera.hype.chat.settings.ChangeChatPermissionsFragment;
import com.opera.hype.club.ClubListFragment;
import com.opera.hype.content.pm.HypeShortcutManager;
import com.opera.hype.imageeditor.HypeImageEditorActivity;
import com.opera.hype.licenses.ThirdPartyLicensesActivity;
import com.opera.hype.meme.MemeTemplateEditorActivity;
import com.opera.hype.onboarding.CountrySelectionFragment;
import com.opera.hype.onboarding.OnboardingFragment;
import com.opera.hype.onboarding.PhoneNumberFragment;
import com.opera.hype.onboarding.ProfileFragment;
import com.opera.hype.onboarding.VerificationFragment;
import com.opera.hype.qr.reading.QrScanFragment;
import com.opera.hype.qr.reading.QrScannerView;
import com.opera.hype.roulette.NewRouletteFragment;
import com.opera.hype.share.ShareActivity;
import com.opera.hype.user.PickFriendFragment;
import com.opera.hype.user.UsersFragment;
import com.opera.hype.user.UsersOnboardingFragment;
import com.opera.hype.webchat.WebBrowserActivity;
import com.opera.hype.webchat.WebChatActivity;
import com.opera.hype.webchat.WebChatFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Injection entry points, one per concrete screen, view or receiver type. Callers pick the method
 * that matches the target's type. The generated graph also had entry points for ChatsFragment,
 * QrDialogFragment and SettingsFragment, which no file declares or uses; those are left out.
 */
public interface Injector {

    @NotNull
    HypeComponent getComponent();

    /**
     * Being its own interface, Provider can be implemented or passed around without carrying any
     * of Injector's inject methods.
     */
    interface Provider {
        /**
         * Declared with the concrete HypeComponentImpl type rather than the HypeComponent type
         * that getComponent uses, so callers of get see whatever HypeComponentImpl adds.
         */
        @NotNull
        HypeComponentImpl get();
    }

    /**
     * The inject overloads are bound at compile time from the argument's declared type, not its
     * runtime class: a target stored in a variable of a wider type calls the overload for that
     * wider type, or fails to compile if none matches.
     */
    void inject(@NotNull BaseInjectedFragment target);

    void inject(@NotNull NewRouletteFragment target);

    void inject(@NotNull VerificationFragment target);

    /**
     * WebBrowserActivity and WebChatActivity are the only Activity-named targets served by an
     * inject overload; every other Activity-named target uses a named injectX method.
     */
    void inject(@NotNull WebBrowserActivity target);

    void inject(@NotNull QrScanFragment target);

    void inject(@NotNull BuddiesFragment target);

    void inject(@NotNull RouletteActionsFragment target);

    void inject(@NotNull WebChatActivity target);

    /**
     * From here on the method name carries the target type, so these calls never depend on
     * overload resolution and adding another named method cannot make an existing call ambiguous.
     * Each name is inject plus the target's simple class name, except injectShortcutReceiver.
     */
    void injectAccountFragment(@NotNull AccountFragment target);

    void injectAddChatAdminsFragment(@NotNull AddChatAdminsFragment target);

    void injectBlockUserActionsFragment(@NotNull BlockUserActionsFragment target);

    void injectChangeChatPermissionsFragment(@NotNull ChangeChatPermissionsFragment target);

    void injectChatFragment(@NotNull ChatFragment target);

    void injectChatInputFragment(@NotNull ChatInputFragment target);

    void injectChatListFragment(@NotNull ChatListFragment target);

    void injectChatMediaInputFragment(@NotNull ChatMediaInputFragment target);

    void injectChatMessageContextMenuFragment(@NotNull ChatMessageContextMenuFragment target);

    void injectChatMessagesFragment(@NotNull ChatMessagesFragment target);

    void injectChatPanelHost(@NotNull ChatPanelHost target);

    void injectChatSendPreviewFragment(@NotNull ChatSendPreviewFragment target);

    void injectChatSettingsFragment(@NotNull ChatSettingsFragment target);

    void injectClubListFragment(@NotNull ClubListFragment target);

    void injectCountrySelectionFragment(@NotNull CountrySelectionFragment target);

    void injectDefaultInputBarFragment(@NotNull DefaultInputBarFragment target);

    void injectEmbeddedChatActivity(@NotNull EmbeddedChatActivity target);

    void injectEmbeddedChatFragment(@NotNull EmbeddedChatFragment target);

    void injectEmojiInputFragment(@NotNull EmojiInputFragment target);

    void injectFullscreenAvatarFragment(@NotNull FullscreenAvatarFragment target);

    void injectFullscreenGifFragment(@NotNull FullscreenGifFragment target);

    void injectFullscreenImageFragment(@NotNull FullscreenImageFragment target);

    void injectGifInputFragment(@NotNull GifInputFragment target);

    void injectHypeImageEditorActivity(@NotNull HypeImageEditorActivity target);

    void injectImageCropFragment(@NotNull ImageCropFragment target);

    void injectInviteToChatFragment(@NotNull InviteToChatFragment target);

    void injectMainActivity(@NotNull MainActivity target);

    void injectMainFragment(@NotNull MainFragment target);

    void injectMemeInputFragment(@NotNull MemeInputFragment target);

    void injectMemeTemplateEditorActivity(@NotNull MemeTemplateEditorActivity target);

    void injectOnboardingFragment(@NotNull OnboardingFragment target);

    void injectPhoneNumberFragment(@NotNull PhoneNumberFragment target);

    void injectPickFriendFragment(@NotNull PickFriendFragment target);

    void injectPlaceholderTextEditorFragment(@NotNull PlaceholderTextEditorFragment target);

    void injectProfileFragment(@NotNull ProfileFragment target);

    /**
     * QrScannerView is the only View-named target in this interface.
     */
    void injectQrScannerView(@NotNull QrScannerView target);

    void injectRichContentDrawerFragment(@NotNull RichContentDrawerFragment target);

    void injectSearchInputBarFragment(@NotNull SearchInputBarFragment target);

    void injectShareActivity(@NotNull ShareActivity target);

    void injectShareMainFragment(@NotNull ShareMainFragment target);

    void injectShareWithBuddiesFragment(@NotNull ShareWithBuddiesFragment target);

    /**
     * The only nested target type; the method name comes from the nested class Receiver, qualified
     * here by HypeShortcutManager.
     */
    void injectShortcutReceiver(@NotNull HypeShortcutManager.Receiver target);

    void injectSplashActivity(@NotNull SplashActivity target);

    void injectStickerInputFragment(@NotNull StickerInputFragment target);

    void injectThemeSelectionDialogFragment(@NotNull ThemeSelectionDialogFragment target);

    void injectThirdPartyLicensesActivity(@NotNull ThirdPartyLicensesActivity target);

    void injectUsersFragment(@NotNull UsersFragment target);

    void injectUsersOnboardingFragment(@NotNull UsersOnboardingFragment target);

    /**
     * Unlike WebBrowserActivity and WebChatActivity, which go through inject overloads, their
     * Fragment-named counterparts use the named form, so callers must pick the method that matches
     * each type.
     */
    void injectWebBrowserFragment(@NotNull WebBrowserFragment target);

    void injectWebChatFragment(@NotNull WebChatFragment target);
}
