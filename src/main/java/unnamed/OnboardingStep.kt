package unnamed

/** A step of the football onboarding that is reported (ApexEventTracker.onNavigate). */
enum class OnboardingStep {
    SHOWN,
    SKIP,
    ADD_FAVORITES,
}
