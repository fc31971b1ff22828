package unnamed

/**
 * What the account and profile screens prepare a bug report with: the bug reporter.
 */
typealias BugReportPreparer = BugReporter
