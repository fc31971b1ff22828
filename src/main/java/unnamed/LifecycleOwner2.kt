package unnamed

/** Adds the app's campaign parameters to a football web page link (NewsfeedUrlBuilder). */
interface LifecycleOwner2 {
    fun addCampaignParams(url: String): String
}
