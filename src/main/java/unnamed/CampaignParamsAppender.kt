package unnamed

/** Adds the app's campaign parameters to a football web page link (NewsfeedUrlBuilder). */
interface CampaignParamsAppender {
    fun addCampaignParams(url: String): String
}
