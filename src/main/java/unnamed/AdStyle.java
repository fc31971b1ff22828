package unnamed;

/** The look the ad SDK renders its ads in (AdServerConfig.adStyle). */
public enum AdStyle {
    OPERA_NEWS_STYLE
}
