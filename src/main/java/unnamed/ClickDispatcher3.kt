/*
 * Routes clicks from many unrelated screens through one listener class. The constructor pairs a
 * target object with an integer kind, and onClick casts the target to the type that kind expects
 * and runs one action on it. Actions include browser and video controls, fragment navigation,
 * settings toggles and coroutines launched in view-model scopes. Target and kind must be paired
 * correctly when the listener is built, because a mismatch only shows at click time as a
 * ClassCastException. Any kind outside 0 to 28 falls to the last branch.
 */
package unnamed

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.view.View
import androidx.navigation.fragment.findNavController
import com.opera.android.apexfootball.favourites.FootballFavouritesFragment
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsFragment
import com.opera.android.apexfootball.matchdetails.LoadFullMatchCoroutine
import com.opera.android.apexfootball.onboarding.FootballOnboardingFragment
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamFragment
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment
import com.opera.android.apexfootball.page.FavouritePageType
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentFragment
import com.opera.app.sports.ads.SkipButtonController
import com.opera.app.sports.browser.webview.ArticleBrowserView
import com.opera.app.sports.browser.webview.BrowserPage
import com.opera.app.sports.browser.webview.ErrorPage
import com.opera.hype.chat.ChangeMucAvatarDialogHandler
import com.opera.hype.chat.ChatSendPreviewFragment
import com.opera.hype.chat.InviteToChatClickedSuspendLambda
import com.opera.hype.chat.InviteToChatFragment
import com.opera.hype.chat.InviteToChatViewModel
import com.opera.hype.chat.SearchInputBarFragment
import com.opera.hype.chat.settings.AddAdminsCoroutine
import com.opera.hype.chat.settings.AddChatAdminsFragment
import com.opera.hype.chat.settings.AddChatAdminsViewModel
import com.opera.hype.chat.settings.AddAdminsCompletionHandler
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.hype.onboarding.VerificationFragment

/**
 * Keeps only the pair given at construction, and each click reads everything else it needs from
 * target at that moment.
 */
class ClickDispatcher3(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind picks the target's type and the action run for it
        when (kind) {
            // Going forward only happens when the web view exists and has forward history, so in
            // any other case the click does nothing.
            0 -> (target as ArticleBrowserView).webView?.takeIf { it.canGoForward() }?.goForward()
            1 -> {
                val videoView = target as VideoView
                val context = videoView.context
                // 3 pauses playback, 4 resumes it, other states are ignored
                when (videoView.playerState) {
                    3 -> {
                        // Pausing also sets isLocked and switches the button to the play icon, so
                        // the same button resumes playback on the next click.
                        videoView.pause()
                        videoView.isLocked = true
                        videoView.pauseButton.setImageDrawable(
                            IconType.VIDEO_PLAY.getDrawable(context)
                        )
                    }

                    4 -> {
                        // Resuming clears the lock and reports VIDEO_RESUME before it switches
                        // back to the pause icon, while the pause path sends no event.
                        videoView.resume()
                        videoView.isLocked = false
                        videoView.eventDispatcher.dispatch(VideoEvent.VIDEO_RESUME)
                        videoView.pauseButton.setImageDrawable(
                            IconType.VIDEO_PAUSE.getDrawable(context)
                        )
                    }
                }
            }

            2 -> {
                val adapter = target as TournamentAdapter
                // Nothing runs if no action listener is set.
                adapter.actionListener?.invoke()
            }

            3 -> (target as FootballFavouritesFragment).findNavController().popBackStack()

            4 -> {
                val fragment = target as FootballMatchDetailsFragment
                val viewModel = fragment.viewModel
                // The load runs in viewModelScope, so it outlives this click and is cancelled with
                // the view model rather than with the fragment.
                viewModel.viewModelScope.launch { LoadFullMatchCoroutine(viewModel)() }
            }

            5 -> {
                val fragment = target as FootballOnboardingFragment
                var parentFragment = fragment.parentFragment
                // Walks up the parent chain to the nearest FootballMainFragment. If there is none,
                // the loop ends at null and no back action runs.
                while (parentFragment != null && parentFragment !is FootballMainFragment) {
                    parentFragment = parentFragment.parentFragment
                }
                (parentFragment as? FootballMainFragment)?.runOnBack()
            }

            6 -> (target as FootballSetFavouriteTeamFragment).notifyHostFragment()

            7 -> {
                val fragment = target as FootballSuggestedTeamsFragment
                // Before the last TeamTab page, advances one page. On the last page the
                // selection is confirmed instead; with three tabs that happens at index 2.
                // Focus is cleared in both cases.
                if (fragment.binding.viewPager.currentItem < TeamTab.values().toList().lastIndex) {
                    fragment.binding.viewPager.run { setCurrentItem(currentItem + 1) }
                } else {
                    fragment.viewModel.confirm()
                }
                fragment.binding.editText.clearFocus()
            }

            8 -> {
                val resultsView = target as RecentResultsView
                val tabsNavigator = resultsView.oscoreTabsNavigator
                // The args value is cast to NativeMatchDetailsFragmentArgs. If there is no match,
                // or the match has no home team, select receives null.
                val match = (resultsView.args.value as NativeMatchDetailsFragmentArgs).match
                tabsNavigator.select(
                    match?.homeTeam?.id
                )
            }

            9 -> {
                val fragment = target as FootballScoresFragment
                // Reading dataLoaded also resets it. When it is true, the Teams page opens and the
                // flag drops to false, so the next click opens Matches unless the flag is set
                // again elsewhere.
                val type = if (fragment.dataLoaded) {
                    fragment.dataLoaded = false
                    FavouritePageType.Teams
                } else {
                    FavouritePageType.Matches
                }
                NavigationUtils.navigate(fragment.findNavController(), FootballScoresToFavouritesDirections(type))
            }

            10 -> (target as FootballTournamentFragment).findNavController().popBackStack()
            11 -> (target as SkipButtonController).skipAd()
            12 -> {
                val proxy = target as ChoiceListenerProxy
                val mediaView = proxy.mediaView
                if (mediaView != null) {
                    // The media click goes to the handler registered under this proxy, and only
                    // when the view exists and that handler is clickable. handleEvent runs on
                    // every path.
                    val handler = mediaView.handlers[proxy] as MediaAdHandler?
                    if (handler is ClickableMediaAdHandler) {
                        handler.onMediaClick(mediaView)
                    }
                }
                proxy.handleEvent(14)
            }

            13 -> (target as AdCardViewHolder2).onShowDetailsClick(true)
            14 -> {
                val page = target as ErrorPage
                // The page's delegate (a BrowserPage) reloads its browser view.
                page.delegate?.retryLoad()
            }

            15 -> (target as EventEntranceDialog).dismiss()
            16 -> {
                val item = target as ExpandableItem<*>
                // Only a collapsed item expands, so clicking an expanded item does nothing and
                // this branch never collapses anything.
                if (!item.isExpanded) {
                    item.expand()
                }
            }

            17 -> {
                val holder = target as SettingsViewHolder
                val toggleLayout = holder.toggleLayout
                // The new state is the inverse of the layout's current one. The same value
                // goes to both the layout and the holder.
                val opened = !toggleLayout.state.isOpen
                toggleLayout.setOpened(opened)
                holder.setOpened(opened)
            }

            18 -> {
                val controller = target as SplashScreenController
                // Retrying runs the terms check again, which fetches the user id.
                controller.checkTerms()
            }

            19 -> {
                val holder = target as ClickableItemViewHolder
                // A null item ignores the click. A non-null item that is not an ArticleListItem
                // fails the cast.
                val item = holder.item as ArticleListItem?
                item?.onItemClick()
            }

            20 -> {
                val holder = target as IdentifiedHolder
                val item = holder.item as QuizItem?
                if (item != null) {
                    val listener = item.listener
                    if (listener != null) {
                        ((listener as FragmentCallback).fragment as QuizFragment).startRefresh()
                    }
                }
            }

            21 -> {
                val fragment = target as AccountFragment
                // The new value is the inverse of the switch's current state. It is stored with
                // apply, which updates the in-memory preferences at once and writes to disk in the
                // background, before the switch itself changes; a checked switch stores false and
                // then unchecks.
                val enabled = !fragment.views.notificationSwitch.isChecked
                val editor = fragment.prefs.sharedPreferences.edit()
                editor.putBoolean("notifications_enabled", enabled)
                editor.apply()
                fragment.views.notificationSwitch.isChecked = enabled
            }

            22 -> {
                val fragment = target as ChangeMucAvatarDialog
                // The parent fragment must implement ChangeMucAvatarDialogHandler, or the cast
                // fails. The handler is called first and the dialog is dismissed after it.
                val handler = fragment.parentFragment as ChangeMucAvatarDialogHandler
                handler.onAvatarAction()
                fragment.dismiss()
            }

            23 -> (target as ChatSendPreviewFragment).chatInputViewModels().value.setInputVisible(true)
            24 -> {
                val fragment = target as InviteToChatFragment
                val vm = fragment.vm.value as InviteToChatViewModel
                vm.viewModelScope.launch(block = InviteToChatClickedSuspendLambda(vm))
            }

            25 -> (target as SearchInputBarFragment).views.inputText.setText("")
            26 -> {
                val fragment = target as AddChatAdminsFragment
                val viewModel = fragment.viewModel
                val selected = viewModel.selectedUsers.value as Iterable<User>
                // Selected users are reduced to their ids. An empty selection still launches the
                // coroutine, with an empty list.
                val ids = selected.map { it.id }
                val pendingCount = viewModel.refreshTrigger
                // The trigger's value is read as a Number and raised by one before the launch, so
                // 2 becomes 3.
                pendingCount.value = (pendingCount.value as Number).toInt() + 1
                // The completion handler is attached to the launched job and runs whether the job
                // finishes, fails or is cancelled.
                viewModel.viewModelScope.launch(block = AddAdminsCoroutine(viewModel, ids, null))
                    .invokeOnCompletion(AddAdminsCompletionHandler(viewModel))
            }

            // The target here is itself a function with no arguments, and its return value is
            // discarded.
            27 -> (target as () -> Any?).invoke()
            28 -> (target as ImageEditorFragment<*>).viewModel.onBackPressed()
            else -> {
                // Reached by every kind not matched above, so the target must then be a
                // VerificationFragment.
                val fragment = target as VerificationFragment
                BugReportLauncher.launch(fragment, fragment.problemReporter)
            }
        }
    }
}
