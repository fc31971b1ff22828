/*
 * Routes clicks through one listener: the integer type picks a branch, and that branch casts
 * target to the object it expects, so each instance needs a matching pair or the click throws
 * ClassCastException. Branches cover ad disclaimers, in-app browser back, closing an activity,
 * external links, video mute, football navigation, the betting cart, theme choice, articles, bug
 * reports and chat screens. Most branches hand the work to the target's own navigator, view model,
 * listener or controller, and only types 23 and 26 pass the clicked view on.
 */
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
 * type is fixed at construction and read on every click; target stays as Any and is cast
 * separately in each branch.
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
                (target as AdViewBase).let { adView ->
                    if (adView.disclaimerPrivacy != null) {
                        // A null disclaimer makes the click do nothing; otherwise the URL is
                        // handed to the delegate of the ad's fallback wrapper, which opens it.
                        val wrapper = adView.getFallbackClickDelegateWrapper()
                        val s = adView.disclaimerPrivacy
                        wrapper.delegate.openUrl(s)
                    }
                }
            }
            4 -> {
                val activity = target as WebviewActivity
                val webView = activity.webView
                // Steps back only when the page has history; on the first page the click does
                // nothing and does not close the activity.
                if (webView != null && webView.canGoBack()) {
                    activity.webView!!.goBack()
                }
            }
            5 -> {
                val activity = target as Activity
                activity.finish()
            }
            6 -> {
                val linkHandler = target as LinkHandler
                // TextUtils.isEmpty treats a null link the same as an empty one, so either makes
                // the click do nothing.
                if (!TextUtils.isEmpty(linkHandler.url)) {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(linkHandler.url))
                    intent.flags = 268435456
                    linkHandler.context.startActivity(intent)
                }
            }
            7 -> {
                val videoView = target as VideoView
                // The icon, the player volume, the isMuted flag and the dispatched event are
                // switched together, so they stay in step.
                if (videoView.isMuted) {
                    // unmute
                    videoView.muteButton.setImageDrawable(null)
                    videoView.muteButton.setImageDrawable(ContextCompat.getDrawable(videoView.context, R.drawable.unmute))

                    // The unmute volume is not remembered but derived from the device stream: 1 -
                    // ln(max - current) / ln(max), clamped to 0..1. With max 15 and current 10, ln
                    // 5 / ln 15 ≈ 0.59, giving about 0.41; current 0 gives 0; current 15 makes ln
                    // 0 negative infinity, which clamps to 1.
                    val maxStreamVolume = videoView.audioManager?.getStreamMaxVolume(3) ?: 0
                    val currentVolume = Math.log((maxStreamVolume - (videoView.audioManager?.getStreamVolume(3) ?: 0)).toDouble())
                    val maxVolume = Math.log((videoView.audioManager?.getStreamMaxVolume(3) ?: 0).toDouble())
                    // A max of 1 gives ln 1 = 0 and a missing audio manager gives max 0, so both
                    // skip the division and play at full volume 1.0.
                    val newVolume = if (maxVolume > 0.0) (1.0 - currentVolume / maxVolume).coerceIn(0.0, 1.0) else 1.0
                    videoView.setVolume(newVolume.toFloat())

                    videoView.isMuted = false
                    videoView.eventDispatcher.dispatch(VideoEvent.VIDEO_UNMUTE)
                } else {
                    // mute
                    videoView.muteButton.setImageDrawable(null)
                    videoView.muteButton.setImageDrawable(ContextCompat.getDrawable(videoView.context, R.drawable.mute))

                    videoView.setVolume(0.0f)

                    videoView.isMuted = true
                    videoView.eventDispatcher.dispatch(VideoEvent.VIDEO_MUTE)
                }
            }
            8 -> {
                val liveFragment = target as FootballLiveFragment
                // Opens the global search on its All page.
                val to = ActionGlobalFootballSearch(SearchPage.All)
                NavigationUtils.navigate(NavigationUtils.navController(liveFragment), to)
            }
            9 -> {
                val adapter = target as ActionAdapter
                // A null clickAction makes the click do nothing.
                adapter.clickAction?.invoke()
            }
            10 -> {
                val cartController = target as BettingCartController
                // The panel is hidden first, whether or not a booking URL can be built below.
                cartController.panel.hide()

                val c = cartController.viewModel
                val selectedOddsIds = c.selectedOdds.state.value.map { it.oddId }
                val repository = c.cartRepository
                // Any provider state other than Ready becomes null here, so no URL is opened.
                val matchOddsItem = repository.providerInfo.state.value as? ProviderState.Ready

                val bookingUrl = matchOddsItem?.cartUrl?.let { u ->
                    repository.productSource.current()?.product?.let { odd ->
                        val builder = Uri.parse(u).buildUpon()
                        // The URL exists only when the provider is ready with a cartUrl and a
                        // current product is known. Each selected odd adds its own odds_ids pair,
                        // so ids a and b give provider=P&product=X&odds_ids=a&odds_ids=b.
                        builder.appendQueryParameter("provider", matchOddsItem.provider)
                        builder.appendQueryParameter("product", odd)
                        for (oddId in selectedOddsIds) {
                            builder.appendQueryParameter("odds_ids", oddId)
                        }
                        // The URI is wrapped as a tracking URL tagged betting_cart; the cast
                        // throws ClassCastException if the factory is of another type.
                        val uri = builder.build()
                        (repository.urlFactory as TrackingUrlFactory).buildTraceUrl(uri, "betting_cart", true)
                    }
                }

                bookingUrl?.let {
                    // check throws IllegalStateException if this runs off the main thread, before
                    // the open request is posted on the event bus.
                    check(MainThread.isMainThread())
                    EventBus.post(OpenUrlOperation(it, null, null, OpenUrlOperation.Origin.DEFAULT))
                }

                // Launched every time, even when no URL was built, in the view model's scope.
                c.viewModelScope.launch(block = BettingCartCoroutine(c, null))
            }
            11 -> {
                val delegate = target as HeadToHeadFragmentDelegate
                val homeTeam = delegate.matchState.value.match?.homeTeam
                // Prefers the home team of the loaded match; with no match or no home team it
                // falls back to the head-to-head view model's team id.
                val teamId = if (homeTeam != null) homeTeam.id else delegate.headToHeadViewModel.value.teamId
                delegate.teamNavigator.openTeam(teamId)
            }
            12 -> {
                // "See more" shows every article instead of the first five.
                (target as NativeMatchInfoTabFragment).viewModel.seeMoreVisibleState.value = false
            }
            13 -> {
                val onboardingFragment = target as FootballOnboardingFragment
                // The analytics step is recorded before navigating to the suggested-teams screen.
                onboardingFragment.analytics.onNavigate(OnboardingStep.ADD_FAVORITES)

                val to = ActionOnlyNavDirections(R.id.action_footballOnboarding_to_footballSuggestedTeams)
                NavigationUtils.navigate(NavigationUtils.navController(onboardingFragment), to)
            }
            14 -> {
                val scoresFragment = target as FootballScoresFragment
                val to = ActionOnlyNavDirections(R.id.action_footballScores_to_footballLive)
                NavigationUtils.navigate(NavigationUtils.navController(scoresFragment), to)
            }
            15 -> {
                val searchFragment = target as FootballSearchTeamsFragment
                NavigationUtils.navController(searchFragment).popBackStack()
            }
            16 -> {
                val itemClick = target as ItemClick
                itemClick.listener.onItemClick(itemClick.item)
            }
            17 -> {
                val holder = target as AdCardViewHolder2
                // Collapsed expands (forceCollapse false), expanded collapses; any other state
                // ignores the click.
                when (holder.currentState) {
                    AdButtonState.CollapsedState -> holder.updateExpandState(forceCollapse = false)
                    AdButtonState.ExpandedState -> holder.updateExpandState(forceCollapse = true)
                    else -> Unit
                }
            }
            18 -> {
                val holder = target as ThemeSettingsFragment.ThemeViewHolder
                val tagSelected = holder.item
                // A holder with no bound item ignores the click.
                if (tagSelected != null) {
                    val item = tagSelected as ThemeSettingsFragment.ThemeModeItem
                    // The holder is an inner class of the settings page; its fragment is found from
                    // the clicked row.
                    val tagSelectedFeature = FragmentManager.findFragment<ThemeSettingsFragment>(holder.itemView)
                    val theme = item.mode
                    // Identity checks: nothing happens if this mode is already the fragment's mode
                    // or this row is already the selected one.
                    if (theme !== tagSelectedFeature.themeMode && tagSelectedFeature.selectedHolder !== holder) {
                        tagSelectedFeature.themeMode = theme
                        holder.checkedView.visibility = View.VISIBLE
                        // The previous row, if any, loses its check mark, and this row becomes the
                        // selected one.
                        tagSelectedFeature.selectedHolder?.run {
                            checkedView.visibility = View.GONE
                        }
                        tagSelectedFeature.selectedHolder = holder
                        val themeController = AppServices.getDarkModeManager()
                        // If the app already runs in the chosen mode, only the row selection
                        // changes: nothing is saved and no listener is called.
                        if (theme === DarkModeManager.getDarkMode()) {
                            return
                        }

                        // The choice is saved as the mode's value under dark_mode, then applied
                        // app-wide through AppCompat's default night mode.
                        AppServices.getSharedPreferences(9).edit().putInt("dark_mode", theme.value).apply()
                        AppCompatDelegate.setDefaultNightMode(theme.appCompatCode)

                        // Listeners are called over a fresh copy of the set, so one that removes
                        // itself during onThemeChanged does not disturb the loop.
                        for (listener in HashSet(themeController.listeners)) {
                            listener.onThemeChanged()
                        }
                    }
                }
            }
            19 -> {
                // A null item is skipped; a non-null item of another type throws
                // ClassCastException.
                val holder = target as HeaderViewHolder
                (holder.item as ArticleListItem?)?.select()
            }
            20 -> {
                val fragment = target as BugReportFragment
                val o = fragment.bugReporter
                BugReportLauncher.launch(fragment, o)
            }
            21 -> {
                val itemDeeplinkNavigator = (target as ChatPanelFragment)
                itemDeeplinkNavigator.controller.close()
            }
            22 -> {
                val fragment = target as ChatActionFragment
                val viewModel = fragment.viewModel.value
                // The work runs in the view model's own scope, so it is tied to the view model's
                // life rather than to this click.
                viewModel.viewModelScope.launch(block = ChatActionCoroutine(viewModel, null))
            }
            23 -> {
                val v = view
                // The cast checks only that target is a one-argument function; a lambda for
                // another parameter type fails only when invoked.
                val clickListener = target as (View) -> Unit

                clickListener.invoke(v)
            }
            24 -> {
                val itemPhotoNavigator = (target as ChatPhotoFragment)
                val photoViewModel = itemPhotoNavigator.viewModel.value
                // Closing is sent as an action to the photo view model rather than done here.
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
                val fragment = target as ChatSettingsFragment
                val currentChat = fragment.chatId
                NavigationUtils.navigate(NavigationUtils.navController(fragment), ChatInfoDirections(currentChat))
            }
            28 -> {
                val itemInfoNavigator = (target as ChatHeaderFragment)
                itemInfoNavigator.listener.onHeaderClick()
            }
            else -> {
                // Every type not matched above ends here, so it must come with an AvatarFragment
                // target; the update is launched with the fragment's avatar URI in its view
                // model's scope.
                val fragment = target as AvatarFragment
                val store = fragment.viewModel.value
                val avatarUri = fragment.avatarUri
                store.viewModelScope.launch(block = AvatarUpdateCoroutine(store, avatarUri, null))
            }
        }
    }
}
