package com.opera.hype.onboarding

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The SMS resend countdown: [state] holds the time left in [tickUnit]s, the full [TimerState.duration]
 * (60 s) and when the countdown started, so a recreated view model can resume it.
 */
class ResendTimer(@JvmField val tickUnit: TimeUnit) {

    data class TimerState(
        val timeUntilFinished: Long,
        val duration: Long,
        val startedAt: Long,
    )

    @JvmField
    val state = MutableStateFlow(TimerState(0, tickUnit.convert(60_000L, TimeUnit.MILLISECONDS), 0))

    var timer: CountDownTimer? = null
        private set

    /** Counts [time] tick units down from now; [startedAt] is when the whole countdown began. */
    fun start(time: Long, startedAt: Long) {
        timer?.cancel()
        state.value = state.value.copy(timeUntilFinished = time, startedAt = startedAt)
        timer = OnboardingTimer(tickUnit.toMillis(time), this, tickUnit.toMillis(1)).start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
        state.value = state.value.copy(timeUntilFinished = 0, startedAt = 0)
    }

    fun reset() = stop()
}
