/*
 * Converts the app's topics request into the platform GetTopicsRequest that TopicsManager needs.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

internal class TopicsRequestFactory(manager: TopicsManager) :
    TopicsSdkBase(manager) {
    override fun toGetTopicsRequest(request: TopicsRequest): GetTopicsRequest {
        // Only the ads SDK name and the record-observation flag are copied over. The value is the
        // built request, not a builder.
        val builder = GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()

        return builder
    }
}
