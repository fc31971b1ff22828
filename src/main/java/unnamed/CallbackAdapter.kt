/*
 * Adapts ad, football, contacts and image-editor screens to a shared set of listener, filter and
 * converter callbacks. Each method casts `target` to the one type it works on and then reads or
 * updates that object's views, view models or config. Methods that branch on `kind` also cast
 * their argument differently per branch, so calling a method with a `kind`/`target` pairing it
 * does not expect fails at the cast with a ClassCastException. Both fields are fixed at
 * construction, and no method depends on another having run first.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import com.opera.app.sports.api.ArticleConverter
import com.opera.hype.image.editor.SidebarController
import kotlinx.coroutines.launch

import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsFragment
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamFragment
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.theme.customviews.RadioButton
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdItem
import com.opera.app.sports.ads.AdsConfigManager
import com.opera.app.sports.ads.AdsFacade
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory
import com.opera.app.sports.api.data.ArticleListResponse
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.hype.image.editor.TextColor
import com.opera.hype.user.UsersFragment
import com.opera.hype.user.UsersOnboardingFragment

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import javax.inject.Provider

// One object serving many listener types: `kind` picks the behaviour, `target` is the object it acts on.
class CallbackAdapter(val target: Any?, val kind: Int) : PlacementBase.EventListener, ValueConsumer,
        RadioButton.CheckedListener, MenuItem.OnMenuItemClickListener {
    // transform: a colour-space library's own transfer function (TransferFunction: gamma, threshold, linear part); the library code stays out
    fun onValueChanged(value: Int) {
        // The value goes straight to the controller's static indicator update; nothing is stored
        // here.
        val controller = target as AdActivityController
        AdActivityController.updateIndicator(value, controller.indicator)
    }
    // onProviderReady: Firebase components' own deferred-provider handler (ProvidedValueHolder); the library code stays out
    fun onViewReady() {
    	val binder = target as AdCardBinder
        val card = binder.cardView
        val mediaView = binder.mediaView
		val button = binder.actionButton
        // The clickability visitor runs over every view in the card first, and only then is the
        // card's hit rectangle measured for the touch delegate.
        ViewUtils.forEachView(card, View::class.java, ClickabilityResetVisitor(binder, card, button, mediaView))
        val rect = Rect()
        // getHitRect reports the card's bounds in its parent's coordinates, taken once at this
        // call.
        card.getHitRect(rect)
        card.touchDelegate = ExpandedTouchDelegate(rect, button, card, button)
    }
    fun onTeamClicked(team: Team) {
    	val fragment = target as FootballSetFavouriteTeamFragment
    	// Launched in the fragment's lifecycleScope, so the work is cancelled when the fragment's
    	// lifecycle is destroyed.
    	fragment.lifecycleScope.launch { fragment.viewModel.onTeamsClicked(team) }
    }
    fun onComplete(result: Any?) {
    	when (kind) {
			// kind 5: a library's own persistent-storage initializer (StorageInitializer/StorageLoader, retry and sync tasks); the library code stays out
			else -> {
    			// Every kind not matched above treats `result` as an AdLoadException and hands its
    			// error to the controller's listener.
    			val request = target as AdActivityController
				val exception = result as AdLoadException
				request.listener.onError(exception.error)
			}
		}
    }
    fun convert(value: Any?): ArrayList<*> {
		val api = target as ArticleConverter
		val response = value as ArticleListResponse
		// The response's request id and dedup prefix are passed along with its articles.
		return ArticleConverter.toArticles(response.articles, response.requestId, response.dedupPrefix)
    }
    fun onDismissed() {
    	val fragment = target as ActionSheetFragment
        // The sheet's owner hears the dismissal through the sheet's callback (the sheet has no view model or close handler of its own).
        fragment.callback.onDismiss()
    }
    fun getPositionerConfig(): AdConfig.Schedule {
    	val adsFacade = target as AdsFacade

	val configManager = adsFacade.getAdConfig()

        // The config is read afresh on each call, so a config update shows up in the next schedule
        // returned.
        val current = configManager.getConfig()



        // The news feeds' in-feed schedule (AdsFacade.getFeedAdConfig reads the same one).
        return current.primarySchedule
    }
    fun test(item: Any?) : Boolean {
		when (kind) {
			// kind 1: Firebase In-App Messaging's own campaign-cache freshness check; the library code stays out
			// A null target never equals a tab name.
			15 -> return 	(item as TabType).name == (target as String?)
			16 -> {
				item as AdItem
				// An item with no activity always passes; an item bound to an activity passes only
				// when its host activity equals `target`.
				val activity = target as Activity?
				return !item.hasActivity() || item.hasActivity() && item.getHostActivity() == activity
			}
			18 -> {
				item as AdLoadOptions
				// Passes only if the item's placement pid is enabled and its placement is the same
				// instance as `target`, or has the same class, pid and location. Two distinct
				// placements of one class with pid and location both equal therefore match, while
				// a null `target` matches nothing.
				val placement = target as AdConfig.Placement?
				return AdsConfigManager.AdsConfigCache.isEnabled(item.placement.pid) && (item.placement === placement || placement != null && item.placement.javaClass == placement.javaClass && item.placement.pid == placement.pid && item.placement.location == placement.location)
			}
			else -> {
				val rule = target as PlacementAdProvider.AdRequestState
				val ad = item as AdItem
				// A loader with no entry gives a null set, so its items can pass only through the
				// ADX native case.
				val set = rule.typesByProvider.get(ad.loader)
				val format = ad.adType
				return (set != null && set.contains(format)) || (ad.loader == AdPlacement.ADX && ad.adType == AdType.NATIVE && ad is NativeAdItem && rule.allowedFormats.contains(ad.ad.adType))
			}
		}
	}
    fun onTeamSubscriptionChanged(team: Team, subscriptionInfo: SelectionResult) {
    	val subscribed = subscriptionInfo.isSubscribed
		when (kind) {
			11 -> {
    			val fragment = target as FootballSetFavouriteTeamFragment
				val model = fragment.viewModel
				// Single-choice pick: unsubscribing any team clears the pick, whichever team was
				// picked before.
				val selected = if (subscribed) team else null
				model.picked.value = selected
			}
			else -> {
    			val fragment = target as FootballSuggestedTeamsFragment
				// Multi-choice list: each team's subscription is set on its own.
				fragment.viewModel.setSubscribed(team, subscribed)
			}
		}
    }
    fun onMatchSubscriptionChanged(match: Match, subscribed: Boolean) {
    	val fragment = target as FootballMatchDetailsFragment
        val viewModel = fragment.footballViewModel
        viewModel.setMatchFavourite(match, subscribed)
    }
    fun onResult(result: Any?) {
		when (kind) {
			26 -> {
    			val fragment = target as UsersFragment
				val isGranted = result as Boolean
				if (isGranted) {
					val contactManager = fragment.usersViewModel
					// The flag is set before reading, so later grants do not start a second
					// contact read.
					if (!contactManager.syncStarted) {
						contactManager.syncStarted = true
						contactManager.readContacts()
					}
				} else {
					Toast.makeText(fragment.getContext(), R.string.hype_required_permissions_not_granted, Toast.LENGTH_SHORT).show()
				}
				// The permission outcome is tracked whether it was granted or not.
				fragment.statsManager.track(StatsEvent.Contacts.PermissionResult(isGranted))
			}
			else -> {
				val fragment = target as UsersOnboardingFragment
				val isGranted = result as Boolean
				if (isGranted) {
					// The onboarding variant moves on to the users screen when permission is
					// granted and tracks no stats.
					NavigationUtils.navigate(NavigationUtils.navController(fragment), ActionOnlyNavDirections(R.id.hypeAction_usersOnboarding_to_users))
				} else {
					Toast.makeText(fragment.getContext(), R.string.hype_required_permissions_not_granted, Toast.LENGTH_SHORT).show()
				}
			}
		}
    }
    override fun onMenuItemClick(item: MenuItem): Boolean {
    	val menu = target as SidebarController
    	when (item.itemId) {
			R.id.hype_ie_text_preset_clear -> {
				val style = menu.sidebarUi.style
				// Clearing the preset resets only the font; colour, outline and the other style
				// fields stay as they were.
				style.value = style.value.copy(font = TextFont.DEFAULT)
			}
			R.id.hype_ie_text_preset_meme -> {
				val style = menu.sidebarUi.style
				val current = style.value
				val font = TextFont.ANTON

        val outlineColor = TextColor.BLACK

        val color = TextColor.WHITE

        // The meme preset sets white text with a black outline in Anton, replacing the whole style
        // in one assignment.
        style.value = current.copy(color, false, 1, font, true, outlineColor)
			}
			else -> {
				val checks = DebugAssert
				checks.assertThat(false, "Reached unreachable code")
			}
		}
		// Every item, including an unexpected id, is reported as handled.
		return true
    }
    // onSuccess: Firebase Messaging's own proxied-notification logging (ProxyMessage, NotificationLogger); the library code stays out
    override fun onCheckedChanged(button: RadioButton) {
    	val fragment = target as FootballScoresFragment
        if (button.isChecked) {
            // Re-selects the date the calendar already holds; unchecking a button does nothing.
            fragment.calendarViewModel.selectDate(fragment.calendarViewModel.dateFlow.value as Date)
        }
    }
    override fun accept(value: Any?) {
		when (kind) {
			8 -> {
    			val array = target as JSONArray
				// Only kind 8 does anything: it appends the value to the JSON array.
				array.put(value as String?)
			}
			// other kinds: the ad SDK's own endpoint fetch scheduling (SdkFetcher, SdkEndpoints); the library code stays out
			else -> {}
		}
    }
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    	val fragment = target as ImageEditorFragment<*>
    	val navActionMargin = fragment.resources.getDimensionPixelSize(R.dimen.hype_ie_nav_action_margin)
        val toolMarginBottom = fragment.resources.getDimensionPixelSize(R.dimen.hype_ie_tool_margin_bottom)
        val constraintSet = ConstraintSet()
		constraintSet.clone(fragment.views.root as ConstraintLayout)
        // Only the top and bottom of these insets are used below, to push controls clear of the
        // system bars.
        val systemInsets = insets.getInsets(7)
		// With, say, a 16px action margin and a 24px top inset, the back and done actions get a
		// 40px margin.
		val topMargin = navActionMargin + systemInsets.top
        constraintSet.setMargin(fragment.views.actionBack.id, 3, topMargin)
        constraintSet.setMargin(fragment.views.actionDone.id, 3, topMargin)
        var bottomMargin = toolMarginBottom + systemInsets.bottom
        for (tool in EditorTool.values()) {
			// requireViewById fails if any tool's view is missing from the root layout.
			val imageView = ViewCompat.requireViewById<View>(fragment.views.root, tool.view) as ImageView
            val nEWCONSTANT = 4
            constraintSet.setMargin(imageView.id, nEWCONSTANT, bottomMargin)
        }
        // The margins take effect only when the edited set is applied back to the root.
        constraintSet.applyTo(fragment.views.root as ConstraintLayout)
        val builder = when {
            // WindowInsetsCompat.Builder picks its own API 30 / 29 / legacy implementation.
            Build.VERSION.SDK_INT >= 30 -> WindowInsetsCompat.Builder(insets)
            Build.VERSION.SDK_INT >= 29 -> WindowInsetsCompat.Builder(insets)
            else -> WindowInsetsCompat.Builder(insets)
        }
        // The insets passed on keep left and right for this type but zero top and bottom, since
        // those are now applied as margins.
        builder.setInsets(7, Insets.of(systemInsets.left, 0, systemInsets.right, 0))
        return builder.build()
    }
}
