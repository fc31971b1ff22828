/*
 * Counts down and, on each tick, writes a new TimerState into the ResendTimer's state holder,
 * keeping its duration and start time; on finish it writes zero remaining time and a zero start
 * time.
 */
package com.opera.hype.onboarding;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public final class OnboardingTimer extends CountDownTimer {

    public final ResendTimer viewModel;

    public OnboardingTimer(long time, ResendTimer resendTimer, long tickMillis) {
        super(time, tickMillis);
        viewModel = resendTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ResendTimer.TimerState state = viewModel.state.getValue();

        // TimeUnit.convert truncates, so if tickUnit were SECONDS, 4,500 ms left would become 4.
        ResendTimer.TimerState update = new ResendTimer.TimerState(
                viewModel.tickUnit.convert(millisUntilFinished, TimeUnit.MILLISECONDS), state.getDuration(), state.getStartedAt());
        viewModel.state.setValue(update);
    }

    @Override
    public void onFinish() {
        ResendTimer.TimerState state = viewModel.state.getValue();

        ResendTimer.TimerState update = new ResendTimer.TimerState(0, state.getDuration(), 0);
        viewModel.state.setValue(update);
    }

}
