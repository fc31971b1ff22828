/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer case, and onClick casts the target to the type that case expects, then
 * runs that screen's action. The actions include navigating through the fragment's NavController,
 * posting OpenUrlOperation and tab or publisher events to EventBus, logging UI clicks, calling
 * view model methods and launching coroutines in a view model or view lifecycle scope. The case
 * number and the target type must match, or the cast throws ClassCastException when the click
 * happens. Any case number outside 0 to 28, negative ones included, falls to the last branch.
 */
package unnamed

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.favourites.FootballFavouritesFragment
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.onboarding.FootballOnboardingFragment
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamFragment
import com.opera.android.apexfootball.page.SearchPage
import com.opera.android.apexfootball.search.FootballSearchFragment
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentFragment
import com.opera.app.sports.R
import com.opera.app.sports.api.CompositeArticle
import com.opera.app.sports.api.data.PublisherInfo
import com.opera.app.sports.browser.OpenUrlOperation
import com.opera.app.sports.browser.webview.ArticleBrowserView
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatInputFragment
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.chat.ChatPanelHost
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.ChangeMucAvatarDialogHandler
import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.chat.PinnedMessageClickHandler
import com.opera.hype.chat.RichContentDrawerFragment
import com.opera.hype.chat.onDeleteClicked
import com.opera.hype.image.editor.SidebarController
import com.opera.hype.message.EmptyChatViewHolder
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.user.UsersFragment
import com.opera.hype.user.UsersOnboardingFragment

import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [caseId] selects which handler runs on [target].
 */
class ClickDispatcher6(
    val target: Any,
    val caseId: Int,
) : View.OnClickListener {
    /**
     * The clicked view's state is read only in a few cases: its selection in case 9, its id in
     * case 12, and its activation and context menu in case 21. Case 23 passes the view on, and
     * every other case ignores it.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> (target as ViewClickHandler).onClick(view)
            // If the browser view has no web view at the moment of the click, nothing is reloaded.
            1 -> (target as ArticleBrowserView).webView?.reload()
            // Both adapter cases invoke an optional callback, so a click has no effect while that
            // callback is unset.
            2 -> (target as SearchResultsAdapter).let {
                it.searchAction?.invoke()
            }
            3 -> (target as FootballTeamAdapter).let {
                it.headerSource?.invoke()
            }
            4 -> (target as FootballFavouritesFragment).let {
                val navController = it.findNavController()
                val page = SearchPage.All
                // Opens search with the All page preselected, using the global search action.
                NavigationUtils.navigate(navController, ActionGlobalFootballSearch(page))
            }
            5 -> (target as FootballOnboardingFragment).let {
                // The skip step is logged before the onboarding is left.
                it.analytics.onNavigate(OnboardingStep.SKIP)
                // Skipping leaves the onboarding for the scores screen through the nearest
                // FootballMainFragment ancestor; without one nothing happens.
                var parent = it.parentFragment
                // Climbs one parent at a time. The loop stops at the first FootballMainFragment,
                // or after the root fragment, when parent becomes null.
                while (parent != null && parent !is FootballMainFragment) {
                    parent = parent.parentFragment
                }
                (parent as? FootballMainFragment)?.closeOnboarding()
            }
            6 -> (target as FootballSetFavouriteTeamFragment).let {
                it.viewModel.onSubmitClicked()
            }
            7 -> (target as TeamSelectionFragment).let {
                val navigator = it.tabsNavigator
                // The shared state value must be MatchDetailsNavArgs, or the cast throws. Its
                // match may still be null.
                val match: Match? = (it.sharedState.value as MatchDetailsNavArgs).match
                // awayTeamId stays null when there is no match or the match has no away team, and
                // openTeam then receives null. For example, an away team with id 42 leads to
                // openTeam(42).
                var awayTeamId: Long? = null
                if (match != null) {
                    val awayTeam: Team? = match.awayTeam
                    if (awayTeam != null) {
                        awayTeamId = awayTeam.id
                    }
                }
                navigator.openTeam(awayTeamId)
            }
            8 -> (target as FootballSearchFragment).let {
                it.findNavController().popBackStack()
            }
            9 -> (target as FootballTournamentFragment).let {
                // The new favourite flag is the opposite of the button's current selected state: a
                // selected button unfavourites and an unselected one favourites. The view's
                // selection itself is not changed here.
                it.footballViewModel.setTournamentFavourite(
                    it.tournamentViewModel.tournament,
                    !view.isSelected
                )
            }
            // The callback source is read with get() at click time and must then hold a
            // ClickCallback, or the cast throws.
            10 -> ((target as ProgressHolder).callbackSource.get() as ClickCallback).onClick()
            11 -> (target as View).let {
                // The click is logged first. An OpenUrlOperation is then posted to EventBus with
                // the prepared about-page address, a localised title, null as its third argument
                // and the default origin, so the page is not opened directly here.
                AnalyticsLogger.logUiClick("menu_aboutus", null)
                val url = UrlUtils2.prepareUrl("https://www.footballapp.example/about-us")
                val title = it.context.getString(R.string.about_us)
                val origin = OpenUrlOperation.Origin.DEFAULT
                EventBus.post(OpenUrlOperation(url, title, null, origin))
            }
            12 -> (target as PrivacySettingsFragment).let {
                // Every button is ignored while isToolbarVisible() returns true. Otherwise the
                // clicked view's id picks the action, and ids other than the three listed do
                // nothing.
                if (!it.isToolbarVisible()) {
                    when (view.id) {
                        R.id.end_button -> it.onSettingsEnd()
                        R.id.settings_privacy_statement -> {
                            // The privacy statement and terms branches follow the same steps as
                            // case 11, each with its own analytics key, address and title string.
                            AnalyticsLogger.logUiClick("profile_privacy_statement", null)
                            val url = UrlUtils2.prepareUrl("https://www.vendor.example/privacy")
                            val title = it.requireContext()
                                .getString(R.string.settings_privacy_statement)
                            val origin = OpenUrlOperation.Origin.DEFAULT
                            EventBus.post(OpenUrlOperation(url, title, null, origin))
                        }
                        R.id.settings_terms -> {
                            AnalyticsLogger.logUiClick("profile_terms", null)
                            val url = UrlUtils2.prepareUrl("https://www.vendor.example/terms")
                            val title =
                                it.requireContext().getString(R.string.settings_terms)
                            val origin = OpenUrlOperation.Origin.DEFAULT
                            EventBus.post(OpenUrlOperation(url, title, null, origin))
                        }
                    }
                }
            }
            13 -> (target as SplashPrivacyView).let {
                // Switches the splash screen to its privacy settings state.
                it.splashDelegator.showState(ChatLoadState.PRIVACY_SETTINGS)
            }
            14 -> (target as FeedItemViewHolder).let {
                // A holder with no bound item ignores the click, and a bound item must be a
                // FeedItem or the cast throws.
                val item = it.item
                if (item != null) {
                    val feedItem = item as FeedItem
                    val followedType = FeedItem.FOLLOWED_MATCHES_TYPE
                    val tab = TabType.SCORES
                    val type = feedItem.type
                    // Followed-match and hot-match items both select the scores tab and then post
                    // a CompatUtils2 event. Player-match items open the article's publisher only
                    // when both the article and its publisher info exist. Any other type does
                    // nothing.
                    if (type == followedType) {
                        EventBus.post(SelectTabEvent(tab))
                        EventBus.post(CompatUtils2())
                    } else if (type == FeedItem.HOT_MATCHES_TYPE) {
                        EventBus.post(SelectTabEvent(tab))
                        EventBus.post(CompatUtils2())
                    } else if (type == FeedItem.PLAYER_MATCH_TYPE) {
                        val article: CompositeArticle? = feedItem.article
                        if (article != null) {
                            val publisherInfo: PublisherInfo? = article.publisherInfo
                            if (publisherInfo != null) {
                                EventBus.post(OpenPublisherEvent(publisherInfo.publisherId))
                            }
                        }
                    }
                }
            }
            // The parent fragment must implement the handler. It is notified before the sheet is dismissed.
            15 -> (target as InviteShareSheet).let {
                (it.parentFragment as InviteChooseSheetHandler).onInviteChosen()
                it.dismiss()
            }
            // Cases 16 and 17 repeat the pattern of case 15, each with its own handler interface
            // that the parent fragment must implement.
            16 -> (target as ChangeAvatarDialogFragment).let {
                (it.parentFragment as ChangeAvatarDialogHandler).onChangeAvatar()
                it.dismiss()
            }
            17 -> (target as ChangeMucAvatarDialog).let {
                (it.parentFragment as ChangeMucAvatarDialogHandler).onAvatarAction()
                it.dismiss()
            }
            18 -> (target as ChatPanelHost).let {
                // The first ChatMessagesFragment among the host's children is used. The
                // pinned-message handler runs in that fragment's view model scope, so its work is
                // tied to the view model rather than to this click.
                for (child in it.childFragmentManager.fragments) {
                    if (child is ChatMessagesFragment) {
                        val viewModel = child.viewModel
                        viewModel.viewModelScope.launch {
                            PinnedMessageClickHandler(viewModel).run()
                        }
                        // Returning here ends onClick at the first match. Reaching the end of the
                        // loop means no such child exists.
                        return
                    }
                }
                val builder = StringBuilder("Couldn't find child fragment of type ")
                val message = builder.append(ChatMessagesFragment::class.java.name).toString()
                // A host without a ChatMessagesFragment child fails immediately, with that class
                // name in the message.
                throw IllegalStateException(message)
            }
            19 -> (target as ChatInputFragment).let {
                val viewModel = it.viewModel
                // Only a read-only input reacts. With a valid chat id it dispatches OpenChat for
                // that id, while any other access mode or an invalid id does nothing.
                if (viewModel.accessMode.value == ChatInfo.ChatInputAccessMode.READ_ONLY) {
                    val chatId = viewModel.chatId
                    if (ChatInfo.isValidChatId(chatId)) {
                        viewModel.dispatch(ChatInputViewModel.UiAction.OpenChat(chatId))
                    }
                }
            }
            20 -> (target as ChatSettingsFragment).let {
                val navController = it.findNavController()
                val chatId = it.chatId
                // Navigates to the users screen for this chat, passing null as the second
                // argument.
                NavigationUtils.navigate(navController, UsersToChatAction(chatId, null))
            }
            21 -> (target as DefaultInputBarFragment).let {
                // In the Default input bar state, the button toggles the media panel. In any other
                // state, an inactive button in a chat whose id starts with roulette shows the
                // roulette tooltip and returns early. An active button opens its context menu, and
                // any other inactive button shows the not-allowed tooltip.
                if (it.viewModel.inputBarState.value == ChatInputViewModel.InputBarState.Default) {
                    it.viewModel.toggleMedia()
                } else {
                    if (!view.isActivated) {
                        val chatId = it.viewModel.chatId
                        if (chatId.startsWith("roulette")) {
                            it.showImageButtonTooltip(R.string.hype_roulette_image_button_tooltip)
                            return
                        }
                    }
                    if (view.isActivated) {
                        view.showContextMenu()
                    } else {
                        it.showImageButtonTooltip(R.string.hype_sending_media_not_allowed)
                    }
                }
            }
            22 -> (target as ChatFragmentBase).let {
                it.findNavController().popBackStack()
            }
            // The target and the clicked view are handed on to the drawer's delete handler.
            23 -> RichContentDrawerFragment.onDeleteClicked(
                target as RichContentDrawerFragment,
                view
            )
            24 -> (target as SidebarController).let {
                val state = it.sidebarUi.state
                // Writes a copy with inverted flipped instead of changing the old value, so the
                // state receives a new value. Each click toggles the flag from true to false and
                // back.
                state.value = state.value.copy(inverted = !state.value.inverted)
            }
            25 -> (target as EmptyChatViewHolder).let {
                it.delegate.onClose()
            }
            26 -> (target as PhoneNumberFragment).let {
                it.submit()
            }
            27 -> (target as ProfileFragment).let {
                val viewLifecycleOwner = it.viewLifecycleOwner
                // onSubmit runs in the view lifecycle scope, so it is cancelled if the fragment's
                // view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    it.onSubmit()
                }
            }
            28 -> (target as UsersFragment).let {
                val viewLifecycleOwner = it.viewLifecycleOwner
                viewLifecycleOwner.lifecycleScope.launch {
                    // Uses the same view lifecycle scope as case 27, here for the invite call.
                    it.contactsViewModel.onInviteClicked()
                }
            }
            else -> (target as UsersOnboardingFragment).let {
                // The onboarding is marked acknowledged before the contacts permission request
                // starts, so the mark is set whatever the user answers.
                it.markOnboardingAcknowledged()
                it.requestPermission.launch("android.permission.READ_CONTACTS")
            }
        }
    }
}
