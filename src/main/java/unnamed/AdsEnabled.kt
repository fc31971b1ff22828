package unnamed

/** A feed page that shows in-feed ads: its list is wrapped by an ads presenter. */
interface AdsEnabled
