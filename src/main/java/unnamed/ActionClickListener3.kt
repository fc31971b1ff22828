/*
 * Handles clicks for many unrelated screens (ads, video, football pages, chat input, image editor,
 * onboarding and roulette) through one View.OnClickListener whose constructor fixes a target
 * object and an integer kind. onClick switches on that kind, casts the target to the class its
 * branch expects and calls into it, usually a navigation controller, a view model or a coroutine
 * scope. Both fields are vals, so an instance runs the same branch on every click, and callers
 * must pair each kind with a target of the matching class. Several branches only launch work in a
 * view-model or lifecycle scope and return at once.
 */
package unnamed

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.launch

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View

import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.page.SearchPage
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.apexfootball.scores.ScoresBaseH5Fragment
import com.opera.android.apexfootball.search.FootballSearchTeamsFragment
import com.opera.android.apexfootball.teamdetails.FootballTeamFragment
import com.opera.android.apexfootball.teamdetails.LoadFullTeamCoroutine
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdCard
import com.opera.hype.MainActivity
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.ChatMediaInputFragment
import com.opera.hype.chat.ChatPanelHost
import com.opera.hype.chat.ChatSendPreviewFragment
import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.club.ClubListFragment
import com.opera.hype.image.editor.ImageEditorViewModel
import com.opera.hype.image.editor.SidebarController
import com.opera.hype.message.OutgoingMessageViewHolder
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.onboarding.VerificationFragment
import com.opera.hype.roulette.NewRouletteFragment

/**
 * Click listener shared by several screens; [type] selects the action run on [target].
 */
class ActionClickListener3(@JvmField val target : Any, @JvmField val type : Int) : View.OnClickListener {
    /**
     * Runs on the thread that delivers the click, normally the main thread; no branch catches
     * exceptions, so a failed cast or non-null assertion propagates out of the click.
     */
    override fun onClick(v : View) {
        // Any type outside 1..27 falls to the else branch. A target whose class does not match its
        // branch throws ClassCastException.
        when (this.type) {
            // Kind 0 held a Material date picker's own header-toggle lambda that R8 had merged here;
            // nothing of the app builds that kind, so it was dropped.
            1 -> {
                // The impression is tracked first, then the click is passed on with the clicked
                // view v rather than the ad itself.
                val adView = this.target as AdViewBase
                adView.impressionTracker.track(adView)
                adView.handleClick(v)
            }
            2 -> {
                val videoView = this.target as VideoView
                // Both paths return, so a click only has an effect while the video is full screen,
                // where it leaves full screen.
                if (videoView.isFullScreen()) {
                    videoView.exitFullScreen()
                    return
                }
                return
            }
            3 -> {
                val teamDetail = this.target as SubscriptionDialogBase
                teamDetail.dismiss()
            }
            4 -> {
                val liveFragment = this.target as FootballLiveFragment
                // Only an embedded live page consults the enclosing navigation; a standalone one
                // goes straight to navigateUp below.
                if (FragmentUtils.isEmbedded(liveFragment)) {
                    // Find the closest ancestor that owns the tab navigation.
                    var gpParent = liveFragment.parentFragment
                    // The loop ends at the first NavControllerFragment ancestor, or at null when
                    // the parent chain runs out.
                    while (gpParent != null && gpParent !is NavControllerFragment) {
                        gpParent = gpParent.parentFragment
                    }
                    if (gpParent !is NavControllerFragment) {
                        gpParent = null
                    }
                    // When footballLive is not that ancestor's top-level destination, the click
                    // becomes a switch to the scores tab instead of a back navigation.
                    if (!(gpParent as NavControllerFragment?)!!.isTopLevelDestination(R.id.footballLive)) {
                        // Read only so that a missing config fails here; the tab switch below does the action's work.
                        liveFragment.config.gotoTabAction
                        // The tab is looked up by its key; if no TabType has key "scores", no
                        // event is posted and the click still returns without navigating.
                        val selectedTab = TabType.values().find { it.key == "scores" }
                        if (selectedTab != null) {
                            EventBus.post(SelectTabEvent(selectedTab))
                        }
                        return
                    }
                }
                // Reached when the page is not embedded, or when footballLive is the ancestor's
                // top-level destination.
                NavHostFragment.findNavController(liveFragment).navigateUp()
            }
            5 -> {
                val scoresFragment = this.target as FootballScoresFragment
                val navController = NavHostFragment.findNavController(scoresFragment)
                val page = SearchPage.All
                // Opens the global football search action with SearchPage.All as its page
                // argument.
                NavigationUtils.navigate(navController, ActionGlobalFootballSearch(page))
            }
            6 -> {
                val scoresPage = this.target as ScoresBaseH5Fragment
                // Read only so that a missing config fails here; the navigation below does the action's work.
                scoresPage.footballConfig
                NavHostFragment.findNavController(scoresPage).navigate(R.id.football_settings_fragment)
            }
            7 -> {
                val searchFragment = this.target as FootballSearchTeamsFragment
                // The boolean result of popBackStack is ignored, so a click with nothing to pop
                // has no visible effect.
                NavHostFragment.findNavController(searchFragment).popBackStack()
            }
            8 -> {
                val teamFragment = this.target as FootballTeamFragment
                val viewModel = teamFragment.viewModel
                // LoadFullTeamCoroutine is invoked with the scope it was launched in; tying it to
                // viewModelScope cancels the load when the view model is cleared.
                viewModel.viewModelScope.launch { LoadFullTeamCoroutine(viewModel)(this) }
            }
            9 -> {
                val adCard = this.target as AdCard
                // open runs on every click; prepare runs first only when the card is not yet
                // ready.
                if (!adCard.isReady()) {
                    adCard.prepare()
                }
                adCard.open()
            }
            10 -> {
                val headerHolder = this.target as HeaderViewHolder
                // A null item selects nothing, while an item of another class throws
                // ClassCastException.
                val item = headerHolder.item as ArticleListItem?
                item?.select()
            }
            11 -> {
                val fragment = this.target as AccountFragment
                // Loaded synchronously before the coroutine starts; the non-null assertion throws
                // if the drawable cannot be resolved.
                val icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.hype_app_icon_foreground)!!
                val intent = Intent()

                // The explicit component plus the MAIN action aim the intent at MainActivity, and
                // the finished intent goes to ShortcutCoroutine in lifecycleScope, which is
                // cancelled when the fragment's lifecycle is destroyed.
                intent.setComponent(ComponentName(fragment.requireContext(), MainActivity::class.java))
                intent.action = "android.intent.action.MAIN"
                // The flag value travels as an extra named HypeNavIntentFlags and is not set on
                // the intent itself through setFlags.
                intent.putExtra("HypeNavIntentFlags", 268468224)
                intent.putExtra("entry-source", 1)
                fragment.lifecycleScope.launch(block = ShortcutCoroutine(fragment, icon, intent))
            }
            12 -> {
                val panelHost = this.target as ChatPanelHost
                val viewModel = panelHost.viewModel
                // The reply target is cleared synchronously, before ChatHeaderCoroutine is
                // launched with a null second argument.
                viewModel.replyTo.value = null
                viewModel.viewModelScope.launch(block = ChatHeaderCoroutine(viewModel, null))
            }
            13 -> {
                val viewModel = this.target as ChatInputViewModel
                viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.COLLAPSED)
            }
            14 -> {
                val fragment = this.target as ChatMediaInputFragment
                // Clearing imageUri on the chat input view model removes the picked image.
                fragment.chatInputViewModels().value.imageUri.value = null
            }
            15 -> {
                val fragment = this.target as ChatSendPreviewFragment
                fragment.chatInputViewModels().value.setInputVisible(true)
            }
            16 -> {
                val fragment = this.target as DefaultInputBarFragment
                val viewModel = fragment.viewModel
                // Search takes priority, then keyboard mode, then the drawer toggle. For example,
                // with mode not KEYBOARD and the drawer CLOSED, the keyboard is dismissed and the
                // drawer COLLAPSED; the next click sees COLLAPSED and sets CLOSED.
                if (viewModel.inputBarState.value == ChatInputViewModel.InputBarState.Search) {
                    viewModel.closeSearch()
                } else if (viewModel.inputMode.value === ChatInputViewModel.InputMode.KEYBOARD) {
                    viewModel.switchFromKeyboard()
                } else {
                    if (viewModel.drawerState.value === ChatInputViewModel.InputDrawerState.CLOSED) {
                        viewModel.dismissKeyboard()
                        viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.COLLAPSED)
                    } else {
                        viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.CLOSED)
                    }
                }
            }
            17 -> {
                val self = this.target as BlockUserActionsFragment
                val statsManager = self.statsManager
                val addFriendEvent : StatsEvent.UserActions.AddFriend? = StatsEvent.UserActions.AddFriend
                // The event is tracked before the coroutine starts in mainScope, so it is recorded
                // even if adding the friend later fails or is cancelled.
                statsManager.track(addFriendEvent!!.event)
                self.mainScope.launch(block = AddUserToFriendsCoroutine(self))
            }
            18 -> {
                val fragment = this.target as ClubListFragment
                val viewModel = fragment.viewModel
                val editorPrefs = viewModel.prefs
                // The dismissal is stored under clubs-banner-dismissed with apply(), which writes
                // asynchronously, and the in-memory bannerDismissed value is updated afterwards.
                val editor = editorPrefs.preferences.edit()
                editor.putBoolean("clubs-banner-dismissed", true)
                editor.apply()
                viewModel.bannerDismissed.value = false
            }
            19 -> {
                val model = this.target as ImageEditorViewModel
                model.history.undo()
            }
            20 -> {
                val s = this.target as SidebarController
                val context = s.context
                // The preset menu is anchored to the sidebar's font-presets button, and item
                // clicks go to a MultiCallback built with s and 24.
                val pop = PopupMenu(context, s.views.fontPresetsButton)
                pop.menuInflater.inflate(R.menu.hype_ie_font_presets, pop.menu)
                pop.setOnMenuItemClickListener(MultiCallback(s, 24))
                pop.show()
            }
            21 -> {
                val fragment = this.target as SaveStickerFragment
                fragment.viewModel.saveSticker()
            }
            22 -> {
                val memeEditorFragment = this.target as MemeEditorFragment
                memeEditorFragment.viewModel.confirm()
            }
            23 -> {
                val messageViewHolder = this.target as OutgoingMessageViewHolder
                messageViewHolder.updateMetadataVisibility()
            }
            24 -> {
                val this_rateAppHolder = this.target as RateAppHolder
                val str = "android.intent.action.VIEW"
                val context = this_rateAppHolder.root().context
                val intent = Intent(str)
                // The details link is built from the application context's package name, so it
                // names the installed app.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this_rateAppHolder.root().context.getApplicationContext().getPackageName()))
                // Restricting the intent to the Play Store package makes startActivity throw
                // ActivityNotFoundException when that app is not installed.
                intent.setPackage("com.android.vending")
                context.startActivity(intent)
            }
            25 -> {
                val fragment = this.target as PhoneNumberFragment
                // Kinds 25 and 27 share this call and differ only in the fragment class that
                // supplies the problemReporter.
                BugReportLauncher.launch(fragment, fragment.problemReporter)
            }
            26 -> {
                val fragment = this.target as ProfileFragment
                val fragmentChildFragmentManager = fragment.childFragmentManager
                val dialog = ChangeAvatarDialogFragment()
                // Shown in the child fragment manager under a fixed tag, so the dialog belongs to
                // ProfileFragment.
                dialog.show(fragmentChildFragmentManager, "change_avatar_dialog")
            }
            27 -> {
                val fragment = this.target as VerificationFragment
                BugReportLauncher.launch(fragment, fragment.problemReporter)
            }
            else -> {
                // The start event is tracked before viewModel.start(), so it is recorded even if
                // starting fails.
                val fragment = this.target as NewRouletteFragment
                val statsManager = fragment.statsManager
                statsManager.track(StatsEvent.Roulette.Start.event)
                fragment.viewModel.start()
            }
        }
    }
}
