package unnamed

import java.util.concurrent.TimeUnit

abstract class SessionSupport(
    val domainSessionCache: DomainSessionCache,
    val time: TimeProvider,
) : BaseWebChatButtonViewModel.TooltipProvider {
    /** Until when (epoch ms) no tooltip is asked for [domain]; 0 when it is not held back. */
    fun getSessionValidUntilMillis(domain: String): Long = domainSessionCache[domain]?.validUntilMillis ?: 0L

    companion object {
        /**
         * One hour, which is 3,600,000 milliseconds.
         */
        val SESSION_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}
