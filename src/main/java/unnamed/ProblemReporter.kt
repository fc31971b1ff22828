package unnamed

/**
 * The onboarding screens' "report a problem" action: the bug reporter.
 */
typealias ProblemReporter = BugReporter
