package unnamed

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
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
import com.opera.app.sports.ads.AdsFacade
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory
import com.opera.app.sports.api.ArticleApi
import com.opera.app.sports.api.data.ArticleListResponse
import com.opera.app.sports.firebase.FirebaseTokenManager
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.hype.image.editor.TextColor
import com.opera.hype.image.editor.TextPresetMenu
import com.opera.hype.user.UsersFragment
import com.opera.hype.user.UsersOnboardingFragment

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import javax.inject.Provider as ValueProvider

// One object serving many listener types: `kind` picks the behaviour, `target` is the object it acts on.
class CallbackAdapter(val target: Any?, val kind: Int) : Callback2, NotificationPredicate, SelectionHost.Listener,
        OnSuccessListener<Any?>, ClickActionHandler, Filter, PlacementBase.EventListener, ValueConsumer,
        TeamClickListener, TeamSelectionListener, RadioButton.CheckedListener, ValueTransform, Predicate, FeedsPositionerFactory.ConfigProvider,
        ViewUtils.Callback, AdLoader.Request.Callback, FirebaseTokenManager.Registration.Listener, ResultListener, ActionPopup.PopupHost, SearchView.j, ResultCallback6 {
    override fun transform(value: Double): Double {
        val function = target as TransferFunction
        val scale = function.scale
        return when {
            // At or above the threshold a power curve is used, below it a straight line. With
            // scale 2, offset 1, gamma 2 and value 1 the result is (2·1+1)² = 9 plus powerOffset.
            value >= function.threshold -> Math.pow(scale * value + function.offset, function.gamma) + function.powerOffset
            else -> function.linearOffset + function.linearScale * value
        }
    }
    override fun onValueChanged(value: Int) {
        val controller = target as AdActivityController
        AdActivityController.update(value, controller.state)
    }
    override fun onProviderReady(provider: ValueProvider<*>) {
    	val holder = target as ProvidedValueHolder
        holder.value = provider.get()
    }
    override fun onViewReady() {
    	val binder = target as NativeAdBinder
        val card = binder.cardView
        val mediaView = binder.mediaView
		val button = binder.actionButton
        // Click binding is attached to every View inside the card.
        ViewUtils.forEachView(card, View::class.java, ChildClickBinder(binder, card, button, mediaView))
        val rect = Rect()
        card.getHitRect(rect)
        // The card's hit rectangle and the action button are handed to the delegate installed on
        // the card.
        card.touchDelegate = ExpandedTouchDelegate(rect, button, card, button)
    }
    override fun onTeamClicked(team: Team) {
    	val fragment = target as FavouriteTeamPickerFragment
    	FragmentUtils.launchInLifecycle(fragment, TeamClickTask(team, null))
    }
    override fun onComplete(result: Any?) {
    	when (kind) {
			5 -> {
    			val initializer = target as StorageInitializer
				val loaded = result as StorageLoader.Result?
				if (loaded == null || loaded.entries.isEmpty()) {
					initializer.callback.onFailed(ErrorType.PERSISTENT_STORAGE_INITIALIZATION_ERROR)
				} else if (initializer.restore(loaded.key, loaded.buildState(), null, loaded.version)) {
					initializer.callback.onInitialized()
				} else {
					initializer.callback.onFailed(ErrorType.PERSISTENT_STORAGE_INITIALIZATION_ERROR)
				}
				// The sync task is scheduled on every outcome, failures included.
				val retryPolicy = RetryPolicy(initializer.retryPolicyBuilder)
				TaskScheduler.schedule(initializer.executor, retryPolicy, StorageSyncTask(initializer, DelaySpec(25), retryPolicy))
			}
			else -> {
    			// Every kind other than 5 expects an AdLoadException here, and any other result
    			// type fails the cast.
    			val request = target as AdRequestState
				val exception = result as AdLoadException
				request.listener.onError(exception.error)
			}
		}
    }
    override fun convert(value: Any?): ArrayList<*> {
		val api = target as ArticleApi
		val response = value as ArticleListResponse
		return ArticleApi.toArticles(response.articles, response.requestId, response.dedupPrefix)
    }
    override fun onDismissed() {
    	val fragment = target as ActionSheetFragment
        val viewModel = fragment.sheetViewModel()
        viewModel.dispatch(DismissAction(null))
        // The close handler is turned off only after the dismiss action has been dispatched.
        fragment.closeHandler.setActive(false)
    }
    override fun getPositionerConfig(): AdConfig.PositionerConfig {
    	val adsFacade = target as AdsFacade

	val configManager = adsFacade.config()

        val current = configManager.current()



        return current.positionerConfig
    }
    override fun test(item: Any?) : Boolean {
		when (kind) {
			1 -> {
				val client = target as CampaignCacheClient
				val response = item as CampaignsResponse

				val expiration = response.expirationMillis()

        val now = client.clock.now()

        val file = File(client.application.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file")


        // A non-zero expiration from the response always wins. Without one, a missing cache file
        // counts as fresh. Otherwise the file stays fresh for one day after its last change, e.g.
        // modified at T means fresh until T + 86,400,000 ms.
        return when {
            expiration != 0L -> now < expiration
            !file.exists() -> true
            else -> now < TimeUnit.DAYS.toMillis(1L) + file.lastModified()
        }
			}
			// A null target never equals a tab name.
			15 -> return 	(item as MainTab).name == (target as String?)
			16 -> {
				item as AdItem
				val activity = target as Activity?
				return item.isGlobal() || item.isBoundToActivity() && item.boundActivity() == activity
			}
			18 -> {
				item as AdSlotRequest
				val placement = target as AdConfig.Placement?
				return item.placement.isActive() && (item.placement === placement || placement != null && item.placement.javaClass == placement.javaClass && item.placement.key == placement.key && item.placement.index == placement.index)
			}
			else -> {
				val rule = target as AdTypeFilter.Rule
				val ad = item as AdItem
				val set = rule.formatsByProvider.get(ad.provider)
				val format = ad.format
				// The ad passes if its provider lists its format. An ADX native ad with a request
				// also passes if the rule allows its creative type.
				return (set != null && set.contains(format)) || (ad.provider == AdProvider.ADX && ad.format == AdFormat.NATIVE && ad is AdxAd && ad.request != null && rule.allowedCreativeTypes.contains(ad.request!!.creativeType))
			}
		}
	}
    override fun onTeamSubscriptionChanged(team: Team, subscriptionInfo: SubscriptionInfo) {
    	val subscribed = subscriptionInfo.subscribed
		when (kind) {
			11 -> {
    			val fragment = target as FootballSetFavouriteTeamFragment
				val model = fragment.favouriteTeamViewModel()
				// Unsubscribing clears the selection instead of keeping the previous team.
				val selected = if (subscribed) team else null
				model.selectedTeam.value = selected
			}
			else -> {
    			val fragment = target as FootballSuggestedTeamsFragment
				fragment.suggestedTeamsViewModel().setSubscribed(team, subscribed)
			}
		}
    }
    override fun onMatchSubscriptionChanged(match: Match, subscribed: Boolean) {
    	val fragment = target as FootballMatchDetailsFragment
        val viewModel = fragment.viewModelLazy.value as FootballViewModel
        viewModel.setMatchFavourite(match, subscribed)
    }
    override fun onResult(result: Any?) {
		when (kind) {
			26 -> {
    			val fragment = target as UsersFragment
				val isGranted = result as Boolean
				if (isGranted) {
					val contactManager = fragment.contactManager
					// The flag makes sync start only once per manager, even if permission is
					// granted again.
					if (!contactManager.syncStarted) {
						contactManager.syncStarted = true
						CoroutineLauncher.launch(contactManager.scope, null, null, ContactSyncTask(contactManager, null), 3)
					}
				} else {
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(fragment.getContext(), R.string.hype_required_permissions_not_granted, 0).show()
				}
				// Reported for both grant and denial.
				fragment.stats().report(HypeStatsEvent.Contacts.PermissionResult(isGranted))
			}
			else -> {
				val fragment = target as UsersOnboardingFragment
				val isGranted = result as Boolean
				if (isGranted) {
					NavigationUtils.navigateSafely(androidx.navigation.fragment.a.a(fragment), NavActionDirections(R.id.hypeAction_usersOnboarding_to_users))
				} else {
					Toast.makeText(fragment.getContext(), R.string.hype_required_permissions_not_granted, 0).show()
				}
			}
		}
    }
    override fun onMenuItemClick(item: MenuItem): Boolean {
    	val menu = target as TextPresetMenu
    	when (item.itemId) {
			R.id.hype_ie_text_preset_clear -> {
				val style = menu.model.style
				style.value = style.value.copy(font = TextFont.DEFAULT)
			}
			R.id.hype_ie_text_preset_meme -> {
				val style = menu.model.style
				val current = style.value
				val font = TextFont.ANTON

        val outlineColor = TextColor.BLACK

        val color = TextColor.WHITE

        // Meme preset is white Anton text with a black outline.
        style.value = current.copy(color, false, 1, font, true, outlineColor)
			}
			else -> {
				val checks = DebugAssert.INSTANCE
				// Only the two preset ids are expected. Any other id hits the debug assertion but
				// is still reported as handled.
				DebugAssert.fail(checks, false, "Reached unreachable code", 4)
			}
		}
		return true
    }
    override fun onSuccess(result: Any?) {
		val messaging = target as FirebaseMessaging
		val message = result as ProxyMessage?

				if (message != null) {
			NotificationLogger.logReceived(message.intent)
			messaging.e()
		}
    }
    override fun onCheckedChanged(button: RadioButton) {
    	val fragment = target as FootballScoresFragment
        if (button.isChecked) {
            // Only the checked button reacts. It re-applies the date already selected.
            fragment.scoresViewModel().selectDate(fragment.scoresViewModel().selectedDate.value as Date)
        }
    }
    override fun accept(value: Any?) {
		when (kind) {
			8 -> {
    			val array = target as JSONArray
				array.put(value as String?)
			}
			else -> {
    			val fetcher = target as SdkFetcher
				val endpoint = value as SdkEndpoints.Endpoint

		        // Keys are compared by identity. An endpoint that is absent, or mapped to false,
		        // falls through to the fetch below.
		        for (entry in SdkEndpoints.fetchedEndpoints.entries) {
		            if (endpoint !== entry.key) {
						continue
					}
					// Already fetched for this endpoint: nothing to schedule.
					if (entry.value as Boolean) {
						return
					}
					break
		        }

		        fetcher.url = UrlUtils.join(endpoint.host, "api/v1/sdk_fetch")
		        // A new fetch starts with zero retries.
		        fetcher.retryCount = 0
		        fetcher.fetchPending = true
			}
		}
    }
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
    	val fragment = target as ImageEditorFragment
    	val dimensionPixelSize = fragment.getResources().getDimensionPixelSize(R.dimen.hype_ie_nav_action_margin)
        val dimensionPixelSize1 = fragment.getResources().getDimensionPixelSize(R.dimen.hype_ie_tool_margin_bottom)
        val constraintSet = ConstraintSet()
		constraintSet.f(fragment.views().root)
        // The same inset type mask is used when rewriting the insets below.
        val systemInsets = insets.impl.getInsets(7)
		val topMargin = dimensionPixelSize + systemInsets.top
        // Close and done buttons share this top margin, e.g. a 16 px resource margin plus a 24 px
        // system inset gives 40 px.
        constraintSet.s(fragment.views().closeButton.id, 3, topMargin)
        constraintSet.s(fragment.views().doneButton.id, 3, topMargin)
        // Every editor tool gets the same bottom margin.
        var bottomMargin = dimensionPixelSize1 + systemInsets.bottom
        for (tool in EditorTool.values()) {
			val imageView = ViewLookup.requireViewById(fragment.views().root, tool.view) as ImageView
            val nEWCONSTANT = 4
            constraintSet.s(imageView.id, nEWCONSTANT, bottomMargin)
        }
        // Constraints are applied to the root once, after all margins are set.
        constraintSet.b(fragment.views().root)
        val builder = when {
            Build.VERSION.SDK_INT >= 30 -> WindowInsetsHolder.Api30Builder(insets)
            Build.VERSION.SDK_INT >= 29 -> WindowInsetsHolder.Api29Builder(insets)
            else -> WindowInsetsHolder.LegacyBuilder(insets)
        }
        // Top and bottom are zeroed in the returned insets because they are now applied as
        // margins. Left and right pass through unchanged.
        builder.setInsets(7, InsetValues.of(systemInsets.left, 0, systemInsets.right, 0))
        return builder.build()
    }
}
