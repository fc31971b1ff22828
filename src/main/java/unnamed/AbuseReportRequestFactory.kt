package unnamed

import com.opera.hype.report.protocol.ReportAbusiveMessage

/** Makes the task for an `abuse_report_message` request; its answer carries no payload. */
class AbuseReportRequestFactory : CommandHandlerFactory<ReportAbusiveMessage, Unit> {
    override fun handle(command: ReportAbusiveMessage): CommandResult<*> = CommandResult(command)
}
