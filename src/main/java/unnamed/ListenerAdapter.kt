package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.search.FootballSearchTeamsFragment
import com.opera.app.sports.ads.PageAdSection
import com.opera.sports.hype.HypeAccountFragment
import java.io.File
import java.io.IOException

/**
 * One adapter serves many callback interfaces. Each method casts target to the type it expects,
 * and kind picks the branch where one method serves several targets. A mismatched target fails
 * with ClassCastException.
 */
class ListenerAdapter(val target: Any, val kind: Int) :
    Callback2, StateRestorable, com.google.android.gms.tasks.Continuation<Any?, Any?>, ResultMapper,
    NotificationPredicate, EventSourceListener, Filter, ValueConsumer, VideoPlayer.Listener, MatchFavouriteListener,
    TournamentFavouriteListener, TeamListener, MatchClickListener, KeyValueListener, PageAdSection.Listener,
    Reloadable, ResultCallback6, BundleCallback {

    override fun onEvent(event: EventSource.Event) {
        (target as ResultHolder).value
    }

    override fun accept(value: Any?) {
        val endpoint = target as AdServerConfig.Endpoint
        val entry = value as MutableMap.MutableEntry<Any?, Any>
        // This is an identity check: only the entry keyed by this exact endpoint object is flagged
        // true.
        if (endpoint === entry.key) {
            entry.setValue(true)
        }
    }

    override fun apply(value: Any?): Any? {
        val completionSource = target as TaskCompletionSource<Any>
        val error = value as Throwable
        // setException accepts only an Exception, so any other Throwable, such as an Error, is
        // wrapped in a RuntimeException.
        if (error is Exception) {
            completionSource.setException(error)
        } else {
            completionSource.setException(RuntimeException(error))
        }
        return VoidResult.INSTANCE
    }

    override fun onActivityResult(value: Any?) {
        val picker = target as ImagePicker
        val result = value as ActivityResult
        // -1 is Activity.RESULT_OK. Any other result, or OK with no data, is ignored.
        if (result.resultCode == -1) {
            val data = result.data
            if (data != null) {
                picker.getViewScope().launch {
                    unnamed.PickResultCoroutine(data)
                }
                return
            }
            return
        }
    }

    override fun consume(value: Any?) {
        // kind 9 sets expectedLength, which may be null. Every kind other than 8 and 9 must target
        // an ImageTarget.
        when (kind) {
            8 -> {
                (target as VideoEvent).name
            }

            9 -> {
                val creative = target as AdCreative
                val length = value as Long?
                creative.expectedLength = length
            }

            else -> {
                val imageTarget = target as ImageTarget
                val bitmap = value as Bitmap?
                if (!imageTarget.cancelled) {
                    imageTarget.bitmap = bitmap
                }
            }
        }
    }

    override fun onMatchFavouriteChanged(matchId: Match, favourite: Boolean) {
        val fragment = target as FavouriteMatchesFragment
        (fragment.footballViewModel.value as FootballViewModel).setMatchFavourite(
            matchId,
            favourite,
        )
    }

    override fun onTournamentFavouriteChanged(tournament: Tournament, favourite: Boolean) {
        // kind 16 targets FavouriteTournamentsFragment. Any other kind must be a
        // FootballRecyclerFragment.
        when (kind) {
            16 -> {
                val fragment = target as FavouriteTournamentsFragment
                (fragment.footballViewModel.value as FootballViewModel).setTournamentFavourite(
                    ApexPage.MEV,
                    tournament,
                    favourite
                )
            }

            else -> {
                val fragment = target as FootballRecyclerFragment
                fragment.getViewModel().setTournamentFavourite(
                    ApexPage.MEV,
                    tournament,
                    favourite
                )
            }
        }

    }

    override fun restoreState(bundle: Bundle?) {
        (target as ConfigStore).state.restoreState(bundle)
    }

    override fun onTeamClicked(team: Team) {
        // kind 15 targets FavouriteTeamsFragment. Any other kind must be a
        // FootballSearchTeamsFragment.
        when (kind) {
            15 -> {
                val fragment = target as FavouriteTeamsFragment
                DrawableUtil.navigate(
                    fragment,
                    ActionFavouriteTeamsToFootballTeam(team, null),
                )
            }

            else -> {
                val fragment = target as FootballSearchTeamsFragment
                DrawableUtil.navigate(
                    fragment,
                    ActionGlobalFootballTeam(team, null),
                )
            }
        }
    }

    override fun onMatchClicked(match: Match) {
        val fragment = target as FootballLiveFragment
        val navController = fragment.findNavController()
        val remoteConfig = fragment.oscoreRemoteConfig
        FilterQualityUtils.navigate(
            navController, if (remoteConfig.useNativeMatchDetails()) {
                val id = match.id
                ActionFootballLiveToFootballNativeMatchDetails(id, match, null, null)
            } else {
                val id = match.id
                ActionFootballLiveToFootballMatchDetails(id, match, null, null)
            }
        )
    }

    override fun reload() {
        (target as FeedPageBase).requestRefresh()
    }

    override fun onTabSelected(pageId: String, tabArgument: String?) {
        val fragment = target as FavouriteMatchesFragmentY
        // Unknown page ids are ignored, so the tab state flow is set only when a TabType matches.
        val tab = TabType.values().firstOrNull { it.id == pageId }
        if (tab != null) {
            val viewModel = fragment.matchViewModel.value as NativeMatchViewModel
            val extra = TabWithExtras(tab, tabArgument)
            viewModel.tabStateFlow.value = extra
        }
    }

    override fun transform(value: Double): Double {
        val curve = target as ValueCurve
        val b = curve.b
        val e = curve.e
        val d = curve.d
        // This is piecewise: linear below e*d, a power curve at or above it. Example with a=2,
        // b=1, c=0, d=1, e=0.5: 0.25 gives 0.25, and 0.81 gives 0.9.
        return if (value >= e * d) (Math.pow(value, 1.0 / curve.a) - curve.c) / b else value / d
    }

    override fun onBundleResult(bundle: Bundle, requestKey: String) {
        val fragment = target as HypeAccountFragment
        val name = bundle.getString("name")
        // A result without a name does nothing. updateName runs in the use case's scope.
        if (name != null) {
            val useCase = fragment.updateNameUseCase
            useCase.scope.launch {
                useCase.updateName(name)
            }
        }
    }

    override fun test(value: Any?): Boolean {
        val filter = target as CampaignFilter
        val content = value as CampaignContent

        // Test mode accepts every campaign and skips the time window.
        val testMode: Boolean = filter.settings.testMode
        if (!testMode) {
            var start: Long
            var end: Long
            if (content.payloadCase() === CampaignContent.PayloadCase.VANILLA_PAYLOAD) {
                start = content.vanillaPayload().startTimeMillis()
                end = content.vanillaPayload().endTimeMillis()
            } else {
                // Payloads other than vanilla or experimental never pass.
                if (content.payloadCase() !== CampaignContent.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                    return false
                }
                start = content.experimentalPayload().startTimeMillis()
                end = content.experimentalPayload().endTimeMillis()
            }
            val now: Long = filter.clock.now()
            // Both bounds are exclusive, so a campaign is inactive at exactly its start or end
            // millisecond.
            return now > start && now < end
        }
        return true
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            3 -> {
                // The result is true only when the report was enqueued. A failed file delete is
                // only logged and still counts as success.
                val enqueued = if (task.isSuccessful) {
                    val result = task.result as ReportResult
                    val logger = CrashlyticsLogger.DEFAULT
                    logger.debug(("Crashlytics report successfully enqueued to DataTransport: " + result.sessionId()).toString())
                    val file: File = result.reportFile()
                    if (file.delete()) {
                        logger.debug(("Deleted report file: " + file.path).toString())
                    } else {
                        logger.warn(
                            ("Crashlytics could not delete report file: " + file.path),
                            null
                        )
                    }
                    true
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    false
                }
                return enqueued
            }

            else -> {
                // An IOException failure is rethrown directly. Other failures are wrapped by the
                // Task API.
                val result = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // registration_id is checked first, then unregistered. Only when both are missing
                // is error read: "RST" becomes INSTANCE_ID_RESET, and no error at all becomes
                // SERVICE_NOT_AVAILABLE.
                var token = result.getString("registration_id")
                if (token == null) {
                    token = result.getString("unregistered")
                    if (token == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return token
            }
        }
    }
}
