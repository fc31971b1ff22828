/*
 * Supplies the top article-page ad placement: getPlacement reads the articlePageTop entry of the
 * configuration given at construction, each time it is called.
 */
package com.opera.app.sports.browser.webview;

import unnamed.AdConfig;
import unnamed.NewsFeedListeners;

public final class TopNativeStyleSource extends NewsFeedListeners.NewsFeedCallbacks {
  public final AdConfig adConfig;

  public TopNativeStyleSource(AdConfig adConfig) {
    super();
    this.adConfig = adConfig;
  }

  @Override
  public final AdConfig.ArticlePagePlacement getPlacement() {
    return this.adConfig.getConfig().articlePageTop;
  }
}
