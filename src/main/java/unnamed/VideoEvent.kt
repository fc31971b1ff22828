package unnamed

/**
 * An event of an ad's life or of its video's playback. Ad trackers are registered per event
 * (NewsAdModel.LoadResult.header) and fired when it happens (AdRequestBuilder.reportEvent).
 */
enum class VideoEvent {
    IMPRESSION,
    CLICK,
    VIDEO_START,
    VIDEO_PROGRESS_2S,
    VIDEO_PROGRESS_15S,
    VIDEO_FIRSTQUARTILE,
    VIDEO_MIDPOINT,
    VIDEO_THIRDQUARTILE,
    VIDEO_PROGRESS_97_PERCENT,
    VIDEO_COMPLETE,
    VIDEO_PAUSE,
    VIDEO_RESUME,
    VIDEO_MUTE,
    VIDEO_UNMUTE,
    VIDEO_FULLSCREEN,
    VIDEO_EXIT_FULLSCREEN,
    VIDEO_ERROR,
}
