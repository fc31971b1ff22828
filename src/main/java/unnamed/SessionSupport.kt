package unnamed

import java.util.concurrent.TimeUnit

abstract class SessionSupport(
    val domainSessionCache: DomainSessionCache,
    val time: Clock,
) : WebChatButtonViewModel.TooltipProvider {
    companion object {
        /**
         * One hour, which is 3,600,000 milliseconds.
         */
        val SESSION_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}
