/*
 * Keeps one WebSocket to the live-data URL from remote config and shares it among every active
 * observation. start and stop add or remove an observation in the observations set, send a
 * subscribe or unsubscribe frame on the current socket, and connect when needed. When the set
 * empties, a 30-second job ends in scheduleDisconnect, which closes the socket. The Listener hands
 * each incoming frame to handleFrame, which answers pings and passes each pushed envelope to every
 * observation. On failure the Listener drops the socket and calls refresh after 5 seconds, which
 * reconnects and resubscribes only if observations remain.
 */
package unnamed

import com.opera.android.apexfootball.livedata.EnvelopeEvent
import com.opera.android.apexfootball.livedata.EnvelopeEventJsonAdapter
import com.opera.android.apexfootball.livedata.EnvelopeTime
import com.opera.android.apexfootball.model.Match
import com.squareup.moshi.Moshi
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request as HttpRequest
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * The football live-updates connection (DI binding 27): one WebSocket (subprotocol oscore.v1) to the
 * host in the football settings, carrying RpcSession frames. Observations subscribe to a match or
 * to the live-events list; pushed envelopes update their flows. The socket closes a while after the
 * last observation ends and reconnects while observations remain.
 */
class FootballDataObserver(
    private val scope: CoroutineScope,
    private val okHttpClient: OkHttpClient,
    private val errorReporter: ErrorReporterImpl,
    private val footballConfig: FootballConfig,
) {

    /**
     * key becomes the first element of a subscription's params, for example "event" for a match.
     */
    enum class DataType(val key: String) { LiveEvents("live_events"), Match("event") }

    /**
     * id is null for the live-events list, so its params carry only the key. For a match, id is
     * the match id.
     */
    data class Request(val type: DataType, val id: Long?)

    /**
     * handleFrame passes every decoded envelope to every observation in the set, so each subclass
     * picks out what concerns it.
     */
    abstract inner class Observation(val request: Request) {
        abstract val state: StateFlow<Any>
        abstract fun onEnvelope(event: EnvelopeEvent)
    }

    /** The live-events list: the latest envelope of each event, in arrival order. */
    inner class RequestObservation(request: Request, val id: Int) : Observation(request) {
        private val events = MutableStateFlow<List<EnvelopeEvent>>(emptyList())
        override val state: StateFlow<List<EnvelopeEvent>> = events.asStateFlow()

        /**
         * Constructing a RequestObservation already registers and subscribes it, and stop undoes
         * that.
         */
        init {
            start(this)
        }

        /**
         * An envelope with a known eventId replaces the old one in place, and any other envelope
         * is appended: with [A, B], a new B gives [A, B'] and a new C then gives [A, B', C]. No
         * eventId filter applies here.
         */
        override fun onEnvelope(event: EnvelopeEvent) {
            val current = events.value
            val index = current.indexOfFirst { it.eventId == event.eventId }
            events.value = if (index < 0) current + event else current.toMutableList().also { it[index] = event }
        }

        fun stop() = this@FootballDataObserver.stop(this)
    }

    /** One observed match; envelopeTime is the last pushed clock, for FootballDataObserverScheduleAutoRefresh. */
    inner class MatchObservation(initial: Match) : Observation(Request(DataType.Match, initial.id)) {
        val matchFlow = MatchState(initial)
        override val state: StateFlow<Match> get() = matchFlow.state
        var envelopeTime: EnvelopeTime? = null
        val observer: ThrowableCallback get() = errorReporter

        override fun onEnvelope(event: EnvelopeEvent) {
            // Envelopes of other events are dropped. For a match, request.id is always the match
            // id.
            if (event.eventId != request.id) return
            val current = matchFlow.state.value
            // The clock is stored even when the conversion below fails.
            envelopeTime = event.timepoints
            // The envelope lacks some match fields, so subscription availability, tournament, team
            // short names and countries are carried over from the current match, with the current
            // time in seconds. A successful result replaces the state, and a failure goes to the
            // error reporter.
            with(EnvelopeTimeConverter) {
                event.toMatch(
                    current.specificInfo.subscriptionAvailable,
                    current.tournament,
                    System.currentTimeMillis() / 1000,
                    current.homeTeam.shortName,
                    current.awayTeam.shortName,
                    current.homeTeam.country,
                    current.awayTeam.country,
                )
            }.onSuccess { update(it) }.onFailure { observer.onError(it) }
        }

        fun update(match: Match) {
            matchFlow.state.value = match
        }
    }

    class MatchState(initial: Match) {
        val state = MutableStateFlow(initial)
    }

    var cachedObservation: WeakReference<Observation>? = null
    /**
     * Keyed by match id. A later observeMatch for the same id overwrites the entry, and the weak
     * references don't keep an observation alive.
     */
    val observedMatches = mutableMapOf<Long, WeakReference<MatchObservation>>()
    /**
     * Insertion order makes refresh resubscribe in start order. Because this is a set, starting
     * the same observation twice adds it and subscribes it only once.
     */
    private val observations = LinkedHashSet<Observation>()

    private var socket: WebSocket? = null
    /**
     * Frame ids grow by one with each subscribe frame and keep counting across reconnects.
     */
    private var nextId = 1L
    /**
     * job holds the pending delayed disconnect. disconnectJob holds the pending reconnect after a
     * failure.
     */
    var job: Job? = null
    var disconnectJob: Job? = null

    private val envelopeAdapter = EnvelopeEventJsonAdapter(Moshi.Builder().build())

    /** The match's updates while collected; collection subscribes, cancelling it unsubscribes. */
    fun observeMatch(match: Match): Flow<Match> {
        // Each call makes a new observation, and nothing is subscribed until the returned flow is
        // collected.
        val observation = MatchObservation(match)
        return observation.matchFlow.state
            .onStart {
                observedMatches[match.id] = WeakReference(observation)
                start(observation)
            }
            .onCompletion {
                stop(observation)
                observedMatches.remove(match.id)
            }
    }

    fun start(observation: Observation) {
        scope.launch {
            // Cancelling the pending disconnect keeps the socket open when an observation arrives
            // within the 30-second window.
            job?.cancel()
            job = null
            if (observations.add(observation)) {
                // With no open socket this connects. An empty URL leaves the observation
                // registered but unsubscribed until a later refresh reconnects.
                val ws = socket ?: connect() ?: return@launch
                subscribe(ws, observation.request, "subscribe")
            }
        }
    }

    fun stop(observation: Observation) {
        scope.launch {
            // An observation that is not in the set, for example one stopped twice, sends nothing.
            if (!observations.remove(observation)) return@launch
            socket?.let { subscribe(it, observation.request, "unsubscribe") }
            // The last observation to leave starts the timer, and after disconnectTimeout,
            // scheduleDisconnect(0L) closes the socket unless something started meanwhile.
            if (observations.isEmpty()) {
                job?.cancel()
                job = scope.launch {
                    delay(disconnectTimeout)
                    job = null
                    scheduleDisconnect(0L)
                }
            }
        }
    }

    /** Closes the socket after the delay unless an observation started again by then. */
    fun scheduleDisconnect(delayMillis: Long) {
        scope.launch {
            if (delayMillis > 0) delay(delayMillis)
            if (observations.isNotEmpty()) return@launch
            socket?.close(1000, null)
            socket = null
        }
    }

    /** Reconnects and subscribes every remaining observation again. */
    fun refresh() {
        scope.launch {
            socket?.close(1000, null)
            socket = null
            // Without observations the socket stays closed. Otherwise the new socket gets one
            // subscribe frame per observation.
            if (observations.isEmpty()) return@launch
            val ws = connect() ?: return@launch
            for (observation in observations) subscribe(ws, observation.request, "subscribe")
        }
    }

    private fun connect(): WebSocket? {
        // An empty setting disables the connection: callers get null and send nothing.
        val url = footballConfig.remoteConfig.getString(LIVE_URL_KEY)
        if (url.isEmpty()) return null
        val request = HttpRequest.Builder()
            .url(url)
            .header("Sec-WebSocket-Protocol", "oscore.v1")
            .build()
        // socket is set here, so later `socket ?: connect()` calls reuse this socket.
        return okHttpClient.newWebSocket(request, Listener()).also { socket = it }
    }

    /**
     * Builds [id, method, {}, [key, id?]]: with nextId 1, subscribing to match 42 sends
     * [1,"subscribe",{},["event",42]] followed by a newline.
     */
    private fun subscribe(ws: WebSocket, request: Request, method: String) {
        val params = JSONArray().put(request.type.key)
        request.id?.let { params.put(it) }
        val frame = JSONArray().put(nextId++).put(method).put(JSONObject()).put(params)
        ws.send(frame.toString() + "\n")
    }

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            scope.launch {
                // Frames from a closed or replaced socket are ignored. Malformed JSON, a
                // non-numeric id or a second element of another type throws in handleFrame and is
                // reported here.
                if (webSocket !== socket) return@launch
                try {
                    handleFrame(webSocket, JSONArray(text))
                } catch (e: Exception) {
                    errorReporter.onError(e)
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            scope.launch {
                // With socket cleared, a start in the next 5 seconds connects anew, and the
                // delayed refresh then closes that socket and reconnects.
                if (webSocket !== socket) return@launch
                errorReporter.onError(t)
                socket = null
                disconnectJob?.cancel()
                // A further failure replaces the pending reconnect instead of adding a second one.
                disconnectJob = scope.launch {
                    delay(reconnectDelay)
                    disconnectJob = null
                    refresh()
                }
            }
        }
    }

    // Requests from the server are [id, method, meta, params]; answers are [id, success, meta, value].
    private fun handleFrame(ws: WebSocket, frame: JSONArray) {
        val id = frame.getLong(0)
        val second = frame.get(1)
        // A Boolean second element marks an answer. Only a false one, a failed request, is
        // reported, with element 3 as the message.
        if (second is Boolean) {
            if (!second) errorReporter.onError(IllegalStateException(frame.opt(3).toString()))
            return
        }
        val method = second as String
        // A missing params array counts as empty, so nothing is delivered.
        val params = frame.optJSONArray(3) ?: JSONArray()
        when (method) {
            "ping" -> ws.send(JSONArray().put(id).put(true).put(JSONObject()).put("pong").toString() + "\n")
            else -> for (i in 0 until params.length()) {
                // Items that are not objects, and envelopes the adapter reads as null, are
                // skipped.
                val item = params.opt(i) as? JSONObject ?: continue
                val event = envelopeAdapter.fromJson(item.toString()) ?: continue
                // The loop runs over a copy, so a change to the set during delivery doesn't
                // disturb it.
                for (observation in observations.toList()) observation.onEnvelope(event)
            }
        }
    }

    companion object {
        const val LIVE_URL_KEY = "apex_football_live_url"
        /**
         * In milliseconds: 5 seconds before reconnecting after a failure, and 30 seconds before
         * closing an idle socket.
         */
        const val reconnectDelay = 5_000L
        const val disconnectTimeout = 30_000L
        const val refreshDelayMillis = 1_000L
        const val refreshCount = 1
    }
}
