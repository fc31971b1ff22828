/*
 * Declares injection entry points: each inject method takes exactly one target object and returns
 * Unit, and getComponent takes nothing and returns a ChildComponentImpl. Some targets share the
 * overloaded name inject, picked by the argument's declared type, while the others each get a
 * method whose name repeats the target's type. The interface is internal, so only code in the same
 * module can see or call it. Nothing here creates targets; the caller passes in an object that
 * already exists.
 */
package unnamed

import com.opera.hype.MainActivity
import com.opera.hype.MainFragment
import com.opera.hype.SplashActivity
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.ChatInputFragment
import com.opera.hype.chat.ChatMediaInputFragment
import com.opera.hype.chat.ChatMessageContextMenuFragment
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.chat.ChatPanelHost
import com.opera.hype.chat.ChatSendPreviewFragment
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.chat.EmbeddedChatActivity
import com.opera.hype.chat.EmbeddedChatFragment
import com.opera.hype.chat.EmojiInputFragment
import com.opera.hype.chat.InviteToChatFragment
import com.opera.hype.chat.RichContentDrawerFragment
import com.opera.hype.chat.SearchInputBarFragment
import com.opera.hype.chat.ThemeSelectionDialogFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenAvatarFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenGifFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenImageFragment
import com.opera.hype.chat.settings.AddChatAdminsFragment
import com.opera.hype.chat.settings.ChangeChatPermissionsFragment
import com.opera.hype.club.ClubListFragment
import com.opera.hype.content.pm.HypeShortcutManager
import com.opera.hype.imageeditor.HypeImageEditorActivity
import com.opera.hype.licenses.ThirdPartyLicensesActivity
import com.opera.hype.meme.MemeTemplateEditorActivity
import com.opera.hype.onboarding.CountrySelectionFragment
import com.opera.hype.onboarding.OnboardingFragment
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.onboarding.VerificationFragment
import com.opera.hype.qr.reading.QrScanFragment
import com.opera.hype.qr.reading.QrScannerView
import com.opera.hype.roulette.NewRouletteFragment
import com.opera.hype.share.ShareActivity
import com.opera.hype.user.PickFriendFragment
import com.opera.hype.user.UsersFragment
import com.opera.hype.user.UsersOnboardingFragment
import com.opera.hype.webchat.WebBrowserActivity
import com.opera.hype.webchat.WebChatActivity
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAccountActivity

/**
 * The chat's injector: one method for each screen, view or receiver the component fills. The
 * methods only assign the members the target declares.
 */
internal interface HypeComponent {
    /**
     * The only member that returns something; it takes no target and hands back a
     * ChildComponentImpl rather than filling an object.
     */
    fun getComponent(): ChildComponentImpl

    /**
     * Overloads named inject are resolved at compile time from the argument's declared type: an
     * object held in a BaseInjectedFragment variable comes here even if its run-time class has a
     * more specific overload below.
     */
    fun inject(baseInjectedFragment: BaseInjectedFragment)

    fun inject(newRouletteFragment: NewRouletteFragment)

    /**
     * ShareFragment and BaseShareFragment each have an overload; an argument declared as
     * ShareFragment picks this one, since Kotlin chooses the most specific applicable parameter
     * type.
     */
    fun inject(shareFragment: ShareFragment)

    fun inject(verificationFragment: VerificationFragment)

    fun inject(webBrowserActivity: WebBrowserActivity)

    fun inject(qrScanFragment: QrScanFragment)

    fun inject(buddiesFragment: BuddiesFragment)

    fun inject(blockUserActionsFragment: BlockUserActionsFragment)

    /**
     * The parameter is named connectedFragment, not after its type; Kotlin callers using named
     * arguments must use that name.
     */
    fun inject(connectedFragment: BaseShareFragment)

    /**
     * Methods named inject plus the target type are not overloads: the call runs exactly the
     * method named, whatever the argument's run-time class.
     */
    fun injectClubListFragment(clubListFragment: ClubListFragment)

    fun injectUsersOnboardingFragment(usersOnboardingFragment: UsersOnboardingFragment)

    fun injectHypeImageEditorActivity(hypeImageEditorActivity: HypeImageEditorActivity)

    fun injectFullscreenGifFragment(fullscreenGifFragment: FullscreenGifFragment)

    fun injectRichContentDrawerFragment(richContentDrawerFragment: RichContentDrawerFragment)

    fun injectMemeTemplateEditorActivity(memeTemplateEditorActivity: MemeTemplateEditorActivity)

    fun injectChatSettingsFragment(chatSettingsFragment: ChatSettingsFragment)

    fun injectChangeChatPermissionsFragment(changeChatPermissionsFragment: ChangeChatPermissionsFragment)

    fun injectWebChatActivity(webChatActivity: WebChatActivity)

    fun injectChatMediaInputFragment(chatMediaInputFragment: ChatMediaInputFragment)

    fun injectOnboardingFragment(onboardingFragment: OnboardingFragment)

    fun injectPhoneNumberFragment(phoneNumberFragment: PhoneNumberFragment)

    /**
     * EditMemeUi and PlaceholderTextEditorFragment go back to the overloaded name, so they follow
     * the same declared-type selection as the inject overloads above.
     */
    fun inject(editMemeUi: EditMemeUi)

    fun inject(placeholderTextEditorFragment: PlaceholderTextEditorFragment)

    fun injectSplashActivity(splashActivity: SplashActivity)

    fun injectMainFragment(mainFragment: MainFragment)

    fun injectFullscreenImageFragment(fullscreenImageFragment: FullscreenImageFragment)

    fun injectEmbeddedChatActivity(embeddedChatActivity: EmbeddedChatActivity)

    fun injectEmbeddedChatFragment(embeddedChatFragment: EmbeddedChatFragment)

    fun injectProfileFragment(profileFragment: ProfileFragment)

    fun injectThirdPartyLicensesActivity(thirdPartyLicensesActivity: ThirdPartyLicensesActivity)

    fun inject(imageCropFragment: ImageCropFragment)

    fun injectFullscreenAvatarFragment(fullscreenAvatarFragment: FullscreenAvatarFragment)

    /**
     * The target is the nested Receiver class of HypeShortcutManager, so callers refer to it
     * through that outer class.
     */
    fun injectShortcutReceiver(receiver: HypeShortcutManager.Receiver)

    fun injectChatSendPreviewFragment(chatSendPreviewFragment: ChatSendPreviewFragment)

    fun injectThemeSelectionDialogFragment(themeSelectionDialogFragment: ThemeSelectionDialogFragment)

    fun injectPickFriendFragment(pickFriendFragment: PickFriendFragment)

    fun injectChatFragmentBase(chatFragment: ChatFragmentBase)

    fun injectDefaultInputBarFragment(defaultInputBarFragment: DefaultInputBarFragment)

    fun injectInviteToChatFragment(inviteToChatFragment: InviteToChatFragment)

    fun injectChatFragment(chatFragment: ChatFragment)

    fun injectCountrySelectionFragment(countrySelectionFragment: CountrySelectionFragment)

    fun injectMainActivity(mainActivity: MainActivity)

    fun injectChatMessageContextMenuFragment(chatMessageContextMenuFragment: ChatMessageContextMenuFragment)

    fun injectChatMessagesFragment(chatMessagesFragment: ChatMessagesFragment)

    fun injectWebChatFragment(webChatFragment: WebChatFragment)

    /**
     * ShareActivity has its own named method, separate from the ShareFragment and
     * BaseShareFragment overloads above.
     */
    fun injectShareActivity(shareActivity: ShareActivity)

    fun injectSearchInputBarFragment(searchInputBarFragment: SearchInputBarFragment)

    fun injectAddChatAdminsFragment(addChatAdminsFragment: AddChatAdminsFragment)

    fun injectUsersFragment(usersFragment: UsersFragment)

    fun injectQrScannerView(qrScannerView: QrScannerView)

    fun injectChatInputFragment(chatInputFragment: ChatInputFragment)

    /**
     * EmojiInputFragment, GifInputFragment and StickerInputFragment each have their own method;
     * none of them shares a name with another target.
     */
    fun injectEmojiInputFragment(emojiInputFragment: EmojiInputFragment)

    fun injectChatPanelHost(chatPanelHost: ChatPanelHost)

    fun injectWebBrowserFragment(webBrowserFragment: WebBrowserFragment)

    /**
     * RouletteActionsFragment uses the overloaded name as well; like NewRouletteFragment near the
     * top, it is selected by its declared type.
     */
    fun inject(rouletteActionsFragment: RouletteActionsFragment)

    fun injectGifInputFragment(gifInputFragment: GifInputFragment)

    fun injectStickerInputFragment(stickerInputFragment: StickerInputFragment)

    fun injectAccountFragment(accountFragment: AccountFragment)

    fun injectChatListFragment(chatListFragment: ChatListFragment)

    fun injectMemeInputFragment(memeInputFragment: MemeInputFragment)

    fun injectShareWithBuddiesFragment(shareWithBuddiesFragment: ShareWithBuddiesFragment)

    /**
     * The last target, HypeAccountActivity, is imported from a package outside the com.opera.hype
     * tree that the other imported targets come from.
     */
    fun injectHypeAccountActivity(hypeAccountActivity: HypeAccountActivity)
}
