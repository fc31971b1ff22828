package unnamed

import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.onboarding.FootballOnboardingFragment
import com.opera.android.apexfootball.page.SearchPage
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.apexfootball.search.FootballSearchTeamsFragment
import com.opera.app.sports.R
import com.opera.app.sports.DarkModeManager
import com.opera.app.sports.browser.WebviewActivity
import com.opera.hype.chat.ChatMessagesFragment
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import com.opera.app.sports.browser.OpenUrlOperation
import com.opera.hype.chat.AvatarFragment
import com.opera.hype.chat.ChatActionCoroutine
import com.opera.hype.chat.ChatActionFragment
import com.opera.hype.chat.ChatHeaderFragment
import com.opera.hype.chat.ChatPanelFragment
import com.opera.hype.chat.ChatPhotoFragment
import com.opera.hype.chat.ChatSendPreviewFragment
import com.opera.hype.chat.ChatSettingsFragment
import java.util.HashSet

/**
 * Each type selects one action and the class that target must have; a target of another class
 * fails with ClassCastException on click.
 */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Types 1 and 2 (Material's dropdown and password-toggle end-icon listeners) held only that library's
            // own lambdas: dropped.
            /* First-commit lines of library code dropped from this class, kept out of the build:
            1 -> {
                val vs = target as ActionTarget
                vs.performAction()
            }
            2 -> {
                val vs = (target as PasswordToggle)
                var editText = vs.editText
                if (editText != null) {
                    // Changing the transformation method moves the cursor, so the selection end is
                    // read first and restored below; -1 means no selection and is not restored.
                    val selection = editText.selectionEnd
                    editText = vs.editText
                    // Switches between plain and masked text: an active password mask is removed,
                    // any other method is replaced by one.
                    if (editText != null && editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        editText!!.setSelection(selection)
                    }
                    vs.refreshState()
                }
            }
            */
            3 -> {
                (target as AdViewBase).let { vs ->
                    if (vs.disclaimerPrivacy != null) {
                        val wrapper = vs.getFallbackClickDelegateWrapper()
                        val s = vs.disclaimerPrivacy
                        wrapper.delegate.openUrl(s)
                    }
                }
            }
            4 -> {
                val vs = target as WebviewActivity
                val webView = vs.webView
                // Only steps back when the page has history; otherwise the click does nothing.
                if (webView != null && webView.canGoBack()) {
                    vs.webView!!.goBack()
                }
            }
            5 -> {
                val vs = target as Activity
                vs.finish()
            }
            6 -> {
                val vs = target as LinkHandler
                // A null or empty url opens nothing.
                if (!TextUtils.isEmpty(vs.url)) {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(vs.url))
                    intent.flags = 268435456
                    vs.context.startActivity(intent)
                }
            }
            7 -> {
                val vs = target as VideoView
                if (vs.isMuted) {
                    // unmute
                    vs.muteButton.setImageDrawable(null)
                    vs.muteButton.setImageDrawable(ContextCompat.getDrawable(vs.context, R.drawable.unmute))

                    val maxStreamVolume = vs.audioManager?.getStreamMaxVolume(3) ?: 0
                    // Maps the current volume to a 0..1 level on a log scale: with max 15 and
                    // current 5, 1 - ln(10)/ln(15) ≈ 0.15.
                    val currentVolume = Math.log((maxStreamVolume - (vs.audioManager?.getStreamVolume(3) ?: 0)).toDouble())
                    val maxVolume = Math.log((vs.audioManager?.getStreamMaxVolume(3) ?: 0).toDouble())
                    val newVolume = if (maxVolume > 0.0) (1.0 - currentVolume / maxVolume).coerceIn(0.0, 1.0) else 1.0
                    vs.setVolume(newVolume.toFloat())

                    vs.isMuted = false
                    vs.eventDispatcher.dispatch(VideoEvent.VIDEO_UNMUTE)
                } else {
                    // mute
                    vs.muteButton.setImageDrawable(null)
                    vs.muteButton.setImageDrawable(ContextCompat.getDrawable(vs.context, R.drawable.mute))

                    vs.setVolume(0.0f)

                    vs.isMuted = true
                    vs.eventDispatcher.dispatch(VideoEvent.VIDEO_MUTE)
                }
            }
            8 -> {
                val vs = target as FootballLiveFragment
                val to = ActionGlobalFootballSearch(SearchPage.All)
                NavigationUtils.navigate(NavigationUtils.navController(vs), to)
            }
            9 -> {
                val vs = target as ActionAdapter
                vs.clickAction?.invoke()
            }
            10 -> {
                val vs = target as BettingCartController
                vs.panel.hide()

                val c = vs.viewModel
                val selectedOddsIds = c.selectedOdds.state.value.map { it.oddId }
                val repository = c.cartRepository
                // The booking URL is built only when the provider state is Ready with a cart URL
                // and a current product exists; otherwise no page opens.
                val matchOddsItem = repository.providerInfo.state.value as? ProviderState.Ready

                val bookingUrl = matchOddsItem?.cartUrl?.let { u ->
                    repository.productSource.current()?.product?.let { odd ->
                        val builder = Uri.parse(u).buildUpon()
                        builder.appendQueryParameter("provider", matchOddsItem.provider)
                        builder.appendQueryParameter("product", odd)
                        // Each selected odd becomes its own repeated parameter, e.g. ids a and b
                        // give provider=p&product=q&odds_ids=a&odds_ids=b.
                        for (oddId in selectedOddsIds) {
                            builder.appendQueryParameter("odds_ids", oddId)
                        }
                        val uri = builder.build()
                        (repository.urlFactory as TrackingUrlFactory).buildTraceUrl(uri, "betting_cart", true)
                    }
                }

                bookingUrl?.let {
                    // The open-URL event must be posted from the main thread.
                    check(MainThread.isMainThread())
                    EventBus.post(OpenUrlOperation(it, null, null, OpenUrlOperation.Origin.DEFAULT))
                }

                // Launched whether or not a booking URL was opened.
                c.viewModelScope.launch(block = BettingCartCoroutine(c, null))
            }
            11 -> {
                val vs = target as HeadToHeadFragmentDelegate
                val homeTeam = vs.matchState.value.match?.homeTeam
                // Without a loaded match or home team, the team id from the head-to-head view
                // model is used.
                val teamId = if (homeTeam != null) homeTeam.id else vs.headToHeadViewModel.value.teamId
                vs.teamNavigator.openTeam(teamId)
            }
            12 -> {
                // "See more" shows every article instead of the first five.
                (target as NativeMatchInfoTabFragment).viewModel.seeMoreVisibleState.value = false
            }
            13 -> {
                val vs = target as FootballOnboardingFragment
                vs.analytics.onNavigate(OnboardingStep.ADD_FAVORITES)

                val to = ActionOnlyNavDirections(R.id.action_footballOnboarding_to_footballSuggestedTeams)
                NavigationUtils.navigate(NavigationUtils.navController(vs), to)
            }
            14 -> {
                val vs = target as FootballScoresFragment
                val to = ActionOnlyNavDirections(R.id.action_footballScores_to_footballLive)
                NavigationUtils.navigate(NavigationUtils.navController(vs), to)
            }
            15 -> {
                val vs = target as FootballSearchTeamsFragment
                NavigationUtils.navController(vs).popBackStack()
            }
            16 -> {
                val vs = target as ItemClick
                vs.listener.onItemClick(vs.item)
            }
            17 -> {
                val vs = target as AdCardViewHolder2
                // Any other mode leaves the ad unchanged.
                when (vs.currentState) {
                    AdButtonState.CollapsedState -> vs.updateExpandState(forceCollapse = false)
                    AdButtonState.ExpandedState -> vs.updateExpandState(forceCollapse = true)
                    else -> Unit
                }
            }
            18 -> {
                val vs = target as ThemeSettingsFragment.ThemeViewHolder
                val tagSelected = vs.item
                if (tagSelected != null) {
                    val item = tagSelected as ThemeSettingsFragment.ThemeModeItem
                    // The holder is an inner class of the settings page; its fragment is found from
                    // the clicked row.
                    val tagSelectedFeature = FragmentManager.findFragment<ThemeSettingsFragment>(vs.itemView)
                    val theme = item.mode
                    // Clicking the theme that is already selected, or the holder already checked,
                    // does nothing.
                    if (theme !== tagSelectedFeature.themeMode && tagSelectedFeature.selectedHolder !== vs) {
                        tagSelectedFeature.themeMode = theme
                        vs.checkedView.visibility = View.VISIBLE
                        // The previously checked holder loses its check mark, so at most one mark
                        // is shown.
                        tagSelectedFeature.selectedHolder?.run {
                            checkedView.visibility = View.GONE
                        }
                        tagSelectedFeature.selectedHolder = vs
                        val themeController = AppServices.getDarkModeManager()
                        // Selection state is updated even when the theme matches the current one;
                        // only storing and notifying are skipped.
                        if (theme === DarkModeManager.getDarkMode()) {
                            return
                        }

                        // The choice is stored before night mode is applied and listeners are
                        // told.
                        AppServices.getSharedPreferences(9).edit().putInt("dark_mode", theme.value).apply()
                        AppCompatDelegate.setDefaultNightMode(theme.appCompatCode)

                        // Iterates over a copy so listeners can register or unregister while being
                        // notified.
                        for (listener in HashSet(themeController.listeners)) {
                            listener.onThemeChanged()
                        }
                    }
                }
            }
            19 -> {
                val vs = target as HeaderViewHolder
                (vs.item as ArticleListItem?)?.select()
            }
            20 -> {
                val vs = target as BugReportFragment
                val o = vs.bugReporter
                BugReportLauncher.launch(vs, o)
            }
            21 -> {
                val itemDeeplinkNavigator = (target as ChatPanelFragment)
                itemDeeplinkNavigator.controller.close()
            }
            22 -> {
                val vs = target as ChatActionFragment
                val viewModel = vs.viewModel.value
                viewModel.viewModelScope.launch(block = ChatActionCoroutine(viewModel, null))
            }
            23 -> {
                val v = view
                // Unchecked cast: target must be a function that takes the clicked view.
                val clickListener = target as (View) -> Unit

                clickListener.invoke(v)
            }
            24 -> {
                val itemPhotoNavigator = (target as ChatPhotoFragment)
                val photoViewModel = itemPhotoNavigator.viewModel.value
                photoViewModel.dispatch(PhotoViewModel.Action.Close.instance)
            }
            25 -> {
                // The quick-scroll button: position 0 is the newest message in either layout direction.
                val itemPhotoNavigator = (target as ChatMessagesFragment)
                itemPhotoNavigator.binding.messages.scrollToPosition(0)
            }
            26 -> {
                ChatSendPreviewFragment.handleClick(target as ChatSendPreviewFragment, view)
            }
            27 -> {
                val vs = target as ChatSettingsFragment
                val currentChat = vs.chatId
                NavigationUtils.navigate(NavigationUtils.navController(vs), ChatInfoDirections(currentChat))
            }
            28 -> {
                val itemInfoNavigator = (target as ChatHeaderFragment)
                itemInfoNavigator.listener.onHeaderClick()
            }
            else -> {
                // Every type outside 1 to 28 lands here, so target must then be an AvatarFragment.
                val vs = target as AvatarFragment
                val store = vs.viewModel.value
                val avatarUri = vs.avatarUri
                store.viewModelScope.launch(block = AvatarUpdateCoroutine(store, avatarUri, null))
            }
        }
    }
}
