package unnamed

import kotlinx.coroutines.delay

// Waits for the given delay, then clears the pending job and disconnects right away.
class DisconnectCoroutine(private val timeout: Long, private val owner: FootballDataObserver) {

    suspend fun run() {
        delay(timeout)

        // The job is cleared first so the owner no longer holds this coroutine when the zero-delay
        // disconnect is scheduled.
        owner.job = null
        owner.scheduleDisconnect(0L)
    }
}
