/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the id given at
 * construction picks a branch, and that branch casts target to the one type it expects. The cast
 * is not checked against id, so a listener built with a mismatched pair throws ClassCastException
 * on its first click. Most branches just forward to a callback, view model, navigation controller
 * or dismiss call on the target. The video branches change player state and layout directly, and
 * case 3 moves the player into a full-screen container before it dispatches a full-screen event.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.launch

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamFragment
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamViewModel
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.apexfootball.search.SearchCountryFragment
import com.opera.android.apexfootball.teamdetails.FootballTeamFragment
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentFragment
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentViewModel
import com.opera.android.apexfootball.tournamentdetails.TournamentBlock
import com.opera.app.sports.browser.WebviewActivity
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatSettingsBlock
import com.opera.hype.chat.ChatSettingsViewModel
import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.chat.ListenerViewHolder
import com.opera.hype.chat.RichContentDrawerFragment
import com.opera.hype.chat.onSearchClicked
import com.opera.hype.chat.fullscreenmedia.FullscreenAvatarFragment
import com.opera.hype.chat.fullscreenmedia.FullscreenImageFragment

/**
 * target and id are fixed for the listener's lifetime, so each instance serves exactly one kind of
 * button.
 */
class ClickHandler3(@JvmField val target: Any, @JvmField val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val holder: SearchBarHolder = target as SearchBarHolder
                val input: EditText? = holder.input
                // Nothing happens while the holder has no input; otherwise the text is cleared
                // first, so onCleared sees an empty field.
                input?.let { editText: EditText ->
                    editText.text?.clear()
                    holder.onCleared()
                }
            }
            1 -> {
                val host: PlayerHost = target as PlayerHost
                val adCreative = host.adCreative

                // Without an ad creative, or when the creative has no file path, the click is
                // ignored.
                if (adCreative != null) {
                    val videoView: VideoView = host.videoView
                    val videoPath: String? = adCreative.filePath
                    if (videoPath != null) {
                        val state: Int = videoView.playerState
                        // A player in state 7 or 4 keeps its loaded source and resumes; any other
                        // state gets the path assigned and its views rebuilt, and videoReady is
                        // set on the host.
                        if ((state == 7) || (state == 4)) {
                            videoView.resume()
                        } else {
                            videoView.videoUrl = videoPath
                            videoView.initViews()
                            host.videoReady = true
                        }
                        // autoPlayEnabled is read through the PlayerHost type rather than this
                        // host, so turning it off after a manual start affects every host.
                        PlayerHost.autoPlayEnabled = false
                    }
                }
            }
            2 -> {
                val holder: ProgressView = target as ProgressView
                holder.refresh()
            }
            3 -> {
                val videoView: VideoView = target as VideoView
                // Returns before the event dispatch at the end of the branch, so a view that is
                // already full screen sends no further full-screen event.
                if (videoView.isFullScreen()) {
                    return
                }
                // 11 is the value written at the end of this block, so the layout work runs once;
                // when the mode is already 11, only the event below is dispatched.
                if (videoView.screenMode != 11) {
                    val c: Context = videoView.context

                    // The action bar is hidden without animation, and the window is flagged full
                    // screen, only when the context unwraps to an activity host.
                    val activity = AdCacheUtils.unwrapActivityHost(c)

                    if (activity != null) {
                        val actionBar = activity.supportActionBar
                        if (actionBar != null) {
                            actionBar.setShowHideAnimationEnabled(false)
                            actionBar.hide()
                        }

                        val act: Activity? = AdCacheUtils.unwrapActivity(c)
                        if (act != null) {
                            act.getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN
                            )
                        }
                    }

                    val mySelfActivity: Activity? = AdViewUtils.findActivity(videoView)
                    if (mySelfActivity != null) {
                        // The orientation from before the switch is stored on the view, and
                        // landscape is requested only when the activity is not already landscape.
                        videoView.originalOrientation = mySelfActivity.getResources().getConfiguration().orientation
                        if (videoView.originalOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                            mySelfActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        }
                        // FLAG_FORCE_NOT_FULLSCREEN is cleared as well, because it overrides
                        // FLAG_FULLSCREEN and would keep the status bar visible.
                        mySelfActivity.getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        mySelfActivity.getWindow()
                            .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                    }

                    // A View can have only one parent, and addView throws if the child still has
                    // one, so the container is detached before it is re-added under the root view.
                    val parent: ViewGroup = videoView.containerLayout

                    AdViewUtils.detachFromParent(parent)
                    AdViewUtils.detachFromParent(videoView.fullScreenButton)

                    // The container is re-added, filling the root view, only when a root view is
                    // found.
                    val rootView: ViewGroup? = AdViewUtils.findRootView(c, videoView) as ViewGroup?
                    if (rootView != null) {
                        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        rootView.addView(parent, params)
                    }

                    // The play button is created once and reused on later entries; its clicks go
                    // to ActionClickListener3 with id 2.
                    if (videoView.playButton == null) {
                        videoView.playButton = ImageButton(c)

                        videoView.playButton?.setBackgroundColor(Color.TRANSPARENT)
                        videoView.playButton?.setOnClickListener(ActionClickListener3(videoView, 2))
                        videoView.playButton?.setImageDrawable(IconType.fullscreenIcon(c))
                        videoView.playButton?.scaleType = ImageView.ScaleType.FIT_CENTER
                    }

                    // Detaching again lets a reused button that still sits in an earlier container
                    // be added to this one.
                    AdViewUtils.detachFromParent(videoView.playButton)
                    // 50 dp is converted to pixels; at a density of 2.0 this gives a 100-pixel
                    // square, pinned to the top end corner of the container.
                    val buttonSize: Int = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        50f,
                        videoView.resources.displayMetrics
                    ).toInt()
                    val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize)
                    params.gravity = Gravity.TOP or Gravity.END
                    parent.addView(videoView.playButton, params)

                    // Focus is requested only when missing, so that key events reach the video
                    // view while it is full screen.
                    if (!videoView.hasFocus()) {
                        videoView.setFocusable(true)
                        videoView.setFocusableInTouchMode(true)
                        videoView.requestFocus()
                    }

                    videoView.screenMode = 11
                }

                // This event is sent both on the first entry and when screenMode was already 11.
                videoView.eventDispatcher.dispatch(VideoEvent.VIDEO_FULLSCREEN)
            }
            // Cases 4 to 7 each invoke an optional callback stored on the target and do nothing
            // when that callback is null.
            4 -> {
                val callback = (target as FootballCountriesTabHolder).callback
                if (callback != null) {
                    callback.invoke()
                }
            }
            5 -> {
                val callback = (target as FootballScoresAdapter).matchUpdates
                if (callback != null) {
                    callback.invoke()
                }
            }
            6 -> {
                val callback = (target as FootballTeamAdapter.TeamHeaderViewHolder).headerSource
                if (callback != null) {
                    callback.invoke()
                }
            }
            7 -> {
                val callback = (target as TournamentAdapter).headerCallback
                if (callback != null) {
                    callback.invoke()
                }
            }
            8 -> {
                val statsFragment: StatsFragment = target as StatsFragment
                val navigator = statsFragment.statsNavigator
                // Selects the stats tab, passing an empty string as the second argument.
                navigator.onTabSelected.invoke(MatchDetailTabType.STATS, "")
            }
            9 -> {
                val vm: FootballSetFavouriteTeamViewModel = (target as FootballSetFavouriteTeamFragment).viewModel
                // Runs in viewModelScope, so the block is cancelled when the view model is
                // cleared.
                vm.viewModelScope.launch(block = FavouriteTeamBlock(vm, null))
            }
            10 -> {
                (target as FootballSuggestedTeamsFragment).viewModel.confirm()
            }
            11 -> {
                val binding: FootballScoresDateBarBinding = target as FootballScoresDateBarBinding
                val pager: ViewPager2 = binding.pager
                // Steps back one page and stops at page 0: from currentItem 3 the pager moves to
                // 2, and from 0 nothing happens.
                if (pager.currentItem > 0) {
                    pager.currentItem = pager.currentItem - 1
                }
            }
            12 -> {
                val fragment: FootballScoresFragment = target as FootballScoresFragment
                // Reading the late-initialised config fails if it is not set yet
                val config = fragment.config
                // Settings are opened by posting an event on the bus rather than by navigating
                // from here.
                EventBus.post(OpenSettingsEvent())
            }
            13 -> {
                val binding: ScoresPagerBinding = target as ScoresPagerBinding
                val pager: ViewPager = binding.pager
                // Same step-back rule as case 11, but for the older ViewPager.
                if (pager.currentItem > 0) {
                    pager.currentItem = pager.currentItem - 1
                }
            }
            14 -> {
                val fragment: SearchCountryFragment = target as SearchCountryFragment
                val navController = NavHostFragment.findNavController(fragment)
                // popBackStack returns false and changes nothing when there is nothing left to
                // pop.
                navController.popBackStack()
            }
            15 -> {
                val fragment = target as FootballTeamFragment
                val navController = NavHostFragment.findNavController(fragment)
                navController.navigateUp()
            }
            16 -> {
                val vm: FootballTournamentViewModel = (target as FootballTournamentFragment).tournamentViewModel
                vm.viewModelScope.launch(block = TournamentBlock(vm, null))
            }
            17 -> {
                val src: ChoiceSource = target as ChoiceSource
                // The reset runs before notifyChanged(1), so the adapter redraws from the reset
                // state.
                src.reset()
                src.adapter.notifyChanged(1)
            }
            18 -> {
                val activity: WebviewActivity = target as WebviewActivity
                activity.finish()
            }
            19 -> {
                val fragment: ThemeSettingsFragment = target as ThemeSettingsFragment
                // The back stack is popped only while the fragment is not unavailable.
                if (!fragment.isUnavailable()) {
                    fragment.parentFragmentManager.popBackStack()
                }
            }
            20 -> {
                val sheet: ThemeSettingsSheet = target as ThemeSettingsSheet
                // dismiss after the state is saved throws IllegalStateException, so in that state
                // the click is ignored.
                if (!sheet.isStateSaved) {
                    sheet.dismiss()
                }
            }
            21 -> {
                val view: SplashPrivacyView = target as SplashPrivacyView

                // apply updates the in-memory preferences at once and writes to disk in the
                // background; the splash then moves on to PRIVACY.
                AppServices.getSharedPreferences(1).edit().putBoolean("accepted_privacy", true).apply()

                view.splashDelegator.onStateChanged(ChatLoadState.PRIVACY)
            }
            22 -> {
                val sheet: InviteShareSheet = target as InviteShareSheet

                // The parent fragment must implement InviteChooseSheetHandler, because a null or
                // different parent throws on the cast; the sheet is dismissed only after the
                // handler returns.
                val fragment = sheet.parentFragment
                (fragment as InviteChooseSheetHandler).onInviteChosen()
                sheet.dismiss()
            }
            23 -> {
                val sheet: ChangeAvatarDialogFragment = target as ChangeAvatarDialogFragment

                // Same pattern as case 22: the parent must implement ChangeAvatarDialogHandler,
                // and dismissal follows the handler call.
                val fragment = sheet.parentFragment

                (fragment as ChangeAvatarDialogHandler).onChangeAvatar()
                sheet.dismiss()
            }
            24 -> {
                val holder: ListenerViewHolder = target as ListenerViewHolder
                holder.listener.onThemeClick()
            }
            25 -> {
                val fragment: DefaultInputBarFragment = target as DefaultInputBarFragment
                fragment.viewModel.cancelReply()
            }
            26 -> {
                // The clicked view is forwarded along with the fragment.
                RichContentDrawerFragment.onSearchClicked(target as RichContentDrawerFragment, v)
            }
            27 -> {
                val vm: ChatSettingsViewModel = target as ChatSettingsViewModel
                // ChatInfo classifies the id: group ids are deleted directly through the
                // repository, private ids run ChatSettingsBlock in viewModelScope, and any other
                // id does nothing.
                val id: String = vm.chatId

                if (ChatInfo.isGroupId(id)) {
                    vm.repository.delete(id)
                } else if (ChatInfo.isPrivateId(id)) {
                    vm.viewModelScope.launch(block = ChatSettingsBlock(vm, null))
                }
            }
            28 -> {
                val fragment: FullscreenAvatarFragment = target as FullscreenAvatarFragment
                val nav = NavHostFragment.findNavController(fragment)
                nav.navigateUp()
            }
            else -> {
                // Every id not matched above lands here, so an unexpected id casts target to
                // FullscreenImageFragment; requireActivity throws IllegalStateException if the
                // fragment is detached.
                val fragment: FullscreenImageFragment = target as FullscreenImageFragment
                fragment.requireActivity().finish()
            }
        }
    }
}
