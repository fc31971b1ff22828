/*
 * Fetches the club presentation for pubId and returns null when the request fails or returns no
 * data.
 */
package unnamed

import com.opera.hype.chat.protocol.MucPresentation
import com.opera.hype.net.Requests

class ClubFetcher(val requests: Requests) {

    internal suspend fun fetchClubPresentation(pubId: String): MucPresentation? {
        var presentationResult = requests.send(MucPresentation.Get(MucPresentation.Get.Args(pubId),
            true)).awaitResult().takeIf { it.isSuccess && it.data != null }?.data
        return presentationResult
    }
}
