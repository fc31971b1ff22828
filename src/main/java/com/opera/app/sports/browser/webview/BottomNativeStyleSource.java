/*
 * Supplies the bottom article-page ad placement: getPlacement reads the articlePage entry of the
 * configuration given at construction, each time it is called.
 */
package com.opera.app.sports.browser.webview;

import unnamed.AdConfig;
import unnamed.NewsFeedListeners;

public final class BottomNativeStyleSource extends NewsFeedListeners.NewsFeedCallbacks {
  public final AdConfig adConfig;

  public BottomNativeStyleSource(AdConfig adConfig) {
    super();
    this.adConfig = adConfig;
  }

  @Override
  public final AdConfig.ArticlePagePlacement getPlacement() {
    return this.adConfig.getConfig().articlePage;
  }
}
