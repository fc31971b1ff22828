/*
 * Runs a config refresh on the web chat repository, passing the refresh flag and returning its
 * result.
 */
package unnamed

import com.opera.hype.webchat.WebChatRepository

internal class DownloadConfigContinuation(private val repository: WebChatRepository, private val refresh: Boolean) {

    suspend operator fun invoke() = repository.refreshConfig(refresh)

}
