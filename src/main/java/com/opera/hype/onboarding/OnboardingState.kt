package com.opera.hype.onboarding

/** What the onboarding screens tell their view models besides typed input. */
object OnboardingState {
    sealed class Event {
        /** The user tapped the phone number field. */
        object Click : Event()
    }
}
