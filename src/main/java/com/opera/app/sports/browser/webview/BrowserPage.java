/*
 * A FrameLayout page that shows one web container under a pull-to-refresh layout, with an error
 * page drawn over it, and drives native ad sections above and below an article. openArticle resets
 * both ad holders, builds and installs a container on first use, then loads the URL.
 * PageLoadListener turns the web view's start, finish, error and visibility events into the flags
 * mContentReady, mRefreshing and mLoadingState. Each change ends in refreshAdVisibility, which
 * turns the top and bottom ads on or pauses them. onFinishInflate must run before openArticle,
 * since openArticle does nothing while the container it looks up is null.
 */
package com.opera.app.sports.browser.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.PageAdSection;
import com.opera.app.sports.ads.PendingAd;
import com.opera.app.sports.api.NewsFeedArticle;
import com.opera.app.sports.browser.OpenUrlOperation;
import com.opera.app.sports.custom_views.ProgressBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AdConfig;
import unnamed.AnalyticsLogger;
import unnamed.AppServices;
import unnamed.ArticleEntry;
import unnamed.BrowserViewListener;
import unnamed.DispatchingCallback;
import unnamed.EventBus;
import unnamed.ArticleAdsSection;
import unnamed.MainThread;
import unnamed.NativeBrowserView;
import unnamed.NewsFeedAdsController;
import unnamed.NewsFeedArticleItem;
import unnamed.NewsFeedListeners;
import unnamed.ViewUtils;
import unnamed.WebContainer;

public class BrowserPage extends FrameLayout implements ErrorPage.ErrorPageDelegate {
	/**
	 * Passed as the second argument to the DispatchingCallback behind the reader-mode bridge.
	 */
	public static final int INITIAL_STATE = 0;
	/**
	 * The web container is added at index 0, so the error page added in onFinishInflate comes
	 * later in child order and is drawn over it.
	 */
	public ViewGroup mBrowserViewContainer;
	public WebContainer mBrowserView;
	public WebContainer mPendingBrowserView;
	public ErrorPage mErrorPage;
	public NewsFeedArticle mArticle;
	/**
	 * Created by setupNativeContainer only for article containers; every use checks for null.
	 */
	public NewsFeedAdsController mTopAdHolder;
	public NewsFeedAdsController mBottomAdHolder;
	public SmartRefreshLayout mRefreshLayout;
	public Activity mHostActivity;
	public BrowserViewListener mListener;
	/**
	 * Final and set true in the only constructor, so setBrowserView always hands the progress bar
	 * to the web view, and openArticle never plays the pull-down animation.
	 */
	public final boolean mSkipAnimation;
	/**
	 * When true, createBrowserView calls release() on each new container before returning it.
	 */
	public boolean mAttachOnCreate;
	/**
	 * Chooses NativeBrowserView over BaseWebView when no article is set.
	 */
	public boolean mUseNativeView;
	/**
	 * Set by onContentVisible and onPageFinished, cleared by onPageStarted; bottom ads bind only
	 * while it is true.
	 */
	public boolean mContentReady;
	/**
	 * Set by onError and carried in the ArticleEntry posted when loading ends. onPageFinished
	 * posts that entry before clearing this flag, so a failed refresh is reported once.
	 */
	public boolean mRefreshing;
	public boolean mTopReady;
	/**
	 * The last value given to setLoadingState, which acts only when the value changes.
	 */
	public boolean mLoadingState;
	public boolean mBottomVisible;
	/**
	 * Makes the refresh-layout setup in openArticle run only on the first call.
	 */
	public boolean mHasRequestedLoad;
	/** Set once the hosting fragment has torn the page down. */
	public boolean mDestroyed;
	/** The web view's load listener: the view holds its listeners only weakly, so the page keeps it. */
	public PageLoadListener mPageLoadListener;

	public final class ArticleListener implements ArticleBrowserView.ScrollListener {
		/**
		 * A fresh ArticleListener is made for each installed container, so each container marks
		 * the bottom ads visible at most once.
		 */
		public boolean handled;

		/**
		 * The first scroll that shows any of the bottom container marks the bottom ads visible;
		 * later scrolls change nothing.
		 */
		@Override
		public void onScrollChanged(int topVisiblePercent, int bottomVisiblePercent) {
			if (handled || bottomVisiblePercent <= 0) {
				return;
			}
			handled = true;
			mBottomVisible = true;
			refreshAdVisibility();
		}
	}

	/**
	 * Ignores load events; onRetry defers retryLoad through MainThread.post instead of calling it
	 * at once.
	 */
	public final class ErrorRetryListener implements BrowserViewListener {
		@Override
		public final void onError() {
		}

		@Override
		public final void onContentVisible() {
		}

		@Override
		public final void onPageStarted() {
		}

		@Override
		public final void onPageFinished() {
		}

		@Override
		public final void onRetry() {
			MainThread.post(BrowserPage.this::retryLoad);
		}
	}

	public final class PageLoadListener implements BrowserViewListener {
		@Override
		public final void onError() {
			// Marks the load as failed for the next ArticleEntry and ends the pull-to-refresh with
			// failure.
			BrowserPage page = BrowserPage.this;
			page.mRefreshing = true;
			SmartRefreshLayout refreshLayout = page.mRefreshLayout;
			if (refreshLayout != null) {
				refreshLayout.finishRefresh(false);
			}
		}

		@Override
		public final void onContentVisible() {
			BrowserPage page = BrowserPage.this;
			page.mContentReady = true;
			page.refreshAdVisibility();
		}

		@Override
		public final void onPageStarted() {
			// Entering the loading state binds both ad sections, so ads are requested while the
			// page loads.
			BrowserPage page = BrowserPage.this;
			page.mContentReady = false;
			page.mRefreshing = false;
			BrowserPage.applyLoadingState(page, true);
		}

		@Override
		public final void onPageFinished() {
			BrowserPage page = BrowserPage.this;
			SmartRefreshLayout refreshLayout = page.mRefreshLayout;
			if (refreshLayout != null) {
				refreshLayout.finishRefresh(true);
			}
			page.mContentReady = true;
			BrowserPage.applyLoadingState(page, false);
			page.mRefreshing = false;
			// Bottom ads bind only once mContentReady is true. A finish whose start this page did not hear leaves the
			// loading state as it was, so visibility is re-evaluated here too.
			page.refreshAdVisibility();
		}

		@Override
		public final void onRetry() {
		}
	}

	public static void applyBrowserView(BrowserPage page, @NonNull WebContainer browserView) {
		page.setBrowserView(browserView);
	}

	public static void applyLoadingState(BrowserPage page, boolean loading) {
		page.setLoadingState(loading);
	}

	public BrowserPage(@NonNull Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		mSkipAnimation = true;
	}

	/**
	 * Replaces any current container: the old one is removed from its parent and destroyed before
	 * the new one is wired in. Does nothing before onFinishInflate has found the container view.
	 */
	private void setBrowserView(@NonNull WebContainer view) {
		if (mBrowserViewContainer == null) {
			return;
		}
		if (mBrowserView != null) {
			ViewUtils.removeFromParent(mBrowserView.getView());
			mBrowserView.destroy();
		}

		mBrowserView = view;
		BaseWebView webv = mBrowserView.getWebView();
		if (webv != null) {
			ProgressBar progressBar = mSkipAnimation ? (ProgressBar) this.findViewById(R.id.browser_progress_bar) : null;
			webv.setProgressBar(progressBar);
			PageLoadListener listener = new PageLoadListener();
			webv.listeners.add(listener);
			mPageLoadListener = listener;
		}

		// Only article containers get a scroll listener and ad holders; plain web views create
		// none.
		if (mBrowserView instanceof ArticleBrowserView) {
			((ArticleBrowserView) mBrowserView).setListener(new ArticleListener());
			this.setupNativeContainer(mBrowserView.getTopNativeViewContainer(), true);
			this.setupNativeContainer(mBrowserView.getBottomNativeViewContainer(), false);
		}

		view.setErrorPage(mErrorPage);
		mBrowserViewContainer.addView(view.getView(), 0, ViewUtils.createMatchParentParams());
	}

	/**
	 * true→ binds both ad sections; false→ posts an ArticleEntry for the current article with the
	 * refresh flag. Each real change ends by re-evaluating ad visibility.
	 */
	private void setLoadingState(boolean v) {
		if (mLoadingState == v) {
			return;
		}
		mLoadingState = v;
		if (v) {
			this.bindAdSection(mTopAdHolder);
			this.bindAdSection(mBottomAdHolder);
		} else if (mArticle != null) {
			EventBus.post(new ArticleEntry(mArticle, mRefreshing));
		}
		this.refreshAdVisibility();
	}

	/**
	 * Returns null if building or inflating the view throws, after logging the message; callers
	 * must check.
	 */
	public final WebContainer createBrowserView(@NonNull ViewGroup parent, OpenUrlOperation.Origin origin) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		WebContainer browserView;

		if (mArticle == null) {
			try {
				if (mUseNativeView) {
					browserView = new NativeBrowserView(parent.getContext());
				} else {
					browserView = new BaseWebView(parent.getContext(), null);
				}

				WebView webView = browserView.getWebView();
				// Only for pages opened from an activity, the "; wv" token is removed from the web
				// view's user agent string.
				if (webView != null &&
						OpenUrlOperation.Origin.ACTIVITY == origin) {
					String userAgent = webView.getSettings().getUserAgentString();
					if (userAgent.contains("; wv")) {
						webView.getSettings().setUserAgentString(userAgent.replace("; wv", ""));
					}
				}
			} catch (Exception e) {
				AnalyticsLogger.logError("new_BaseWebView: " + e.getMessage());
				return null;
			}
		} else {
			ArticleBrowserView articleView;
			try {
				articleView = (ArticleBrowserView) inflater.inflate(R.layout.article_browser_view,
						parent, false);
			} catch (Exception e) {
				AnalyticsLogger.logError("new_BaseWebView: " + e.getMessage());
				return null;
			}
			browserView = articleView;
			articleView.setArticle(mArticle);
			// The top and bottom recycler views are set up here, before setBrowserView attaches ad
			// holders to them.
			articleView.setupRecyclerView(articleView.topContainer);
			articleView.setupRecyclerView(articleView.bottomContainer);
			WebView webView = articleView.getWebView();
			if (webView != null) {
				// Exposes toggleReaderMode to page scripts under the name ReaderModeArticlePage.
				webView.addJavascriptInterface(new ReaderModeInterface(new DispatchingCallback(this, BrowserPage.INITIAL_STATE)), "ReaderModeArticlePage");
			}
		}

		if (mAttachOnCreate) {
			browserView.release();
		}

		return browserView;
	}

	/**
	 * present true builds the top holder with TopNativeStyleSource, false the bottom holder with
	 * BottomNativeStyleSource. Each holder gets its own RecycledViewPool, so the two lists share
	 * no views.
	 */
	public final void setupNativeContainer(RecyclerView recyclerView, boolean present) {
		if (recyclerView == null) {
			return;
		}
		AdConfig adConfig = AppServices.getAdsFacade().getAdConfig();

		if (present) {
			mTopAdHolder = new NewsFeedAdsController(recyclerView,
					new RecyclerView.RecycledViewPool(), false, true,
					new TopNativeStyleSource(adConfig), mHostActivity);
			return;
		}

		mBottomAdHolder = new NewsFeedAdsController(recyclerView,
				new RecyclerView.RecycledViewPool(), true, false,
				new BottomNativeStyleSource(adConfig), mHostActivity);
	}

	/**
	 * Requests page ads only when an article is set, the holder has a page section and callbacks,
	 * no slot is loading and no slot already holds a loaded card. Otherwise it returns without
	 * change. Any single loading or filled slot blocks the whole request.
	 */
	public final void bindAdSection(NewsFeedAdsController holder) {
		if (holder == null) {
			return;
		}
		if (this.mArticle == null) {
			return;
		}
		NewsFeedArticle article = this.mArticle;
		String url = article.instaUrl.toString();
		String pageUrl = article.pageUrl.toString();
		// instaUrl wins; when it is empty the page URL is used instead. For example, an empty
		// instaUrl with pageUrl "p" sends "p".
		if (TextUtils.isEmpty(url)) {
			if (pageUrl != null) {
				url = pageUrl;
			} else {
				url = "";
			}
		}

		String entryId = this.mArticle.newsEntryId;
		PageAdSection adSection = holder.getPageAds();
		if (adSection == null) {
			return;
		}
		NewsFeedListeners.NewsFeedCallbacks callbacks = holder.getCallbacks();
		if (callbacks == null) {
			return;
		}
		for (PendingAd adSlot : adSection.slots) {
			if (adSlot.isLoading) {
				return;
			}
		}

		Iterator<PendingAd> slotIterator = holder.getPageAds().slots.iterator();

		while (slotIterator.hasNext()) {
			AdCard card = slotIterator.next().pendingAd;
			if ((card != null ? card.item : null) != null) {
				return;
			}
		}
		// The callbacks carry the article's URL and entry id into the request made on the next
		// line.
		callbacks.url = url;
		callbacks.entryId = entryId;
		holder.getPageAds().requestAds();
	}

	/**
	 * Both ad holders are cleared before the new URL loads, so ads from the previous article are
	 * not shown against the new one.
	 */
	public final void openArticle(@NonNull String url, NewsFeedArticle article, OpenUrlOperation.Origin origin) {
		if (mBrowserViewContainer == null) {
			return;
		}

		mArticle = article;

		NewsFeedAdsController holder;
		if (mTopAdHolder != null) {
			holder = mTopAdHolder;
			holder.pauseAds();
			PageAdSection adSection = holder.getPageAds();
			if (adSection != null) {
				NewsFeedListeners.NewsFeedCallbacks feedCallbacks = holder.getCallbacks();
				if (feedCallbacks != null) {
					feedCallbacks.url = null;
					feedCallbacks.entryId = null;
				}

				Iterator<PendingAd> slotIterator = adSection.slots.iterator();

				while (slotIterator.hasNext()) {
					PendingAd slot = slotIterator.next();
					// A dropped ad in an attached section reports a one-item removal at its index,
					// so the list shows the change.
					if (slot.dropCurrentAd(false)) {
						PageAdSection owner = (PageAdSection) slot.sectionRef;
						if (owner.attached) {
							int index = owner.indexOf(slot);
							if (index != -1) {
								owner.observers.onItemRangeRemoved(index, 1);
							}
						}
					}
					// Clearing isLoading lets the next bindAdSection request ads again; a slot
					// left loading would block it.
					slot.isLoading = false;
					slot.pendingListener = null;
					slot.slotConfig = null;
					slot.loader = null;
				}
			}
		}

		if (mBottomAdHolder != null) {
			holder = mBottomAdHolder;
			holder.pauseAds();
			PageAdSection adSection = holder.getPageAds();
			if (adSection != null) {
				NewsFeedListeners.NewsFeedCallbacks feedCallbacks = holder.getCallbacks();
				if (feedCallbacks != null) {
					feedCallbacks.url = null;
					feedCallbacks.entryId = null;
				}

				Iterator<PendingAd> slotIterator = adSection.slots.iterator();

				while (slotIterator.hasNext()) {
					PendingAd slot = slotIterator.next();
					if (slot.dropCurrentAd(false)) {
						PageAdSection owner = (PageAdSection) slot.sectionRef;
						if (owner.attached) {
							int index = owner.indexOf(slot);
							if (index != -1) {
								owner.observers.onItemRangeRemoved(index, 1);
							}
						}
					}

					slot.isLoading = false;
					slot.pendingListener = null;
					slot.slotConfig = null;
					slot.loader = null;
				}
			}
		}

		// The container is built only on the first call and reused after, so whether it is an
		// article view or a plain one is fixed by that first call.
		if (mBrowserView == null) {
			WebContainer browserView = this.createBrowserView(mBrowserViewContainer, origin);
			if (browserView == null) {
				return;
			}

			this.setBrowserView(browserView);
		}

		if (!mHasRequestedLoad) {
			mHasRequestedLoad = true;
			SmartRefreshLayout refreshLayout = mRefreshLayout;
			if (refreshLayout != null) {
				if (!mSkipAnimation) {
					// Plays the pull-down animation without a refresh callback: at once when
					// attached, else after 400 ms.
					refreshLayout.autoRefreshAnimationOnly();
				}
				// The refresh layout takes the container as its content only if it is already
				// attached to a window.
				if (refreshLayout.isAttachedToWindow()) {
					refreshLayout.setRefreshContent(mBrowserViewContainer);
				}

			}
		}

		mBrowserView.loadUrl(url);
	}

	/**
	 * Top ads turn on only when an article is set and the loaded URL is hierarchical, has
	 * client=sports, and has an entry_id equal to the article's newsEntryId, ignoring case. For
	 * example, "?client=sports&entry_id=A1" with newsEntryId "a1" turns them on. A missing
	 * entry_id never matches, and any failed check pauses the top ads.
	 */
	public final void refreshAdVisibility() {
		WebContainer browserView = this.mBrowserView;
		if (browserView == null) {
			return;
		}
		String url = browserView.getUrl();
		boolean hasArticleUrl = this.mArticle != null && !TextUtils.isEmpty(url);
		topAds:
		{
			if (hasArticleUrl) {
				Uri uri = Uri.parse(url);
				if (!uri.isOpaque() && "sports".equalsIgnoreCase(uri.getQueryParameter(
						"client"))) {
					String entryId = uri.getQueryParameter("entry_id");

					if (this.mArticle.newsEntryId.equalsIgnoreCase(entryId)) {
						if (this.mTopAdHolder != null) {
							this.bindAdSection(this.mTopAdHolder);
							this.mTopAdHolder.setArticle(mArticle);
							NewsFeedAdsController topHolder = this.mTopAdHolder;
							PageAdSection adSection = topHolder.getPageAds();
							if (adSection != null) {
								adSection.setActive(true);
							}

							// Related-article ads loaded while hidden are shown once the section turns visible.
							ArticleAdsSection articleAds = topHolder.getArticleAds();
							if (articleAds != null) {
								articleAds.setVisible(true);
							}
							NewsFeedArticleItem articleItem = topHolder.getPlaceholderAds();
							if (articleItem != null) {
								articleItem.setVisible(true);
							}
						}
						// Leaving the block skips the pause below, which applies to every case
						// that does not match.
						break topAds;
					}
				}
			}

			NewsFeedAdsController topHolder = this.mTopAdHolder;
			if (topHolder != null) {
				topHolder.pauseAds();
			}
		}

		NewsFeedArticle article = this.mArticle;
		NewsFeedAdsController bottomHolder;
		// With an article, the bottom ads wait for mContentReady, then bind, then turn on once the
		// bottom has been scrolled into view or pause until then. Without an article they are
		// paused.
		if (article != null) {
			bottomHolder = this.mBottomAdHolder;
			if (bottomHolder == null) {
				return;
			}
			bottomHolder.setArticle(article);
			if (!this.mContentReady) {
				return;
			}
			this.bindAdSection(this.mBottomAdHolder);
			if (this.mBottomVisible) {
				this.mBottomAdHolder.setArticle(mArticle);
				bottomHolder = this.mBottomAdHolder;
				PageAdSection adSection = bottomHolder.getPageAds();
				if (adSection != null) {
					adSection.setActive(true);
				}

				// Related-article ads loaded while hidden are shown once the section turns visible.
				ArticleAdsSection articleAds = bottomHolder.getArticleAds();
				if (articleAds != null) {
					articleAds.setVisible(true);
				}
				NewsFeedArticleItem articleItem = bottomHolder.getPlaceholderAds();
				if (articleItem != null) {
					articleItem.setVisible(true);
				}

			} else {
				this.mBottomAdHolder.pauseAds();
			}
		} else {
			bottomHolder = this.mBottomAdHolder;
			if (bottomHolder == null) {
				return;
			}

			bottomHolder.pauseAds();
		}
	}

	/**
	 * The error page's retry (its button, or the network coming back) loads the page again.
	 */
	@Override
	public final void retryLoad() {
		if (mBrowserView != null) {
			mBrowserView.reload();
		}
	}

	/**
	 * Null until a container has been installed.
	 */
	public String getUrl() {
		WebContainer browserView = this.mBrowserView;
		return browserView != null ? browserView.getUrl() : null;
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		this.mRefreshLayout = this.findViewById(R.id.smart_refresh);
		this.mRefreshLayout.setHeaderMaxDragRate(1.5F);
		// Pulling the page down reloads it.
		this.mRefreshLayout.setOnRefreshListener(layout -> {
			if (mBrowserView != null) {
				mBrowserView.reload();
			}
		});
		SmartRefreshLayout refreshLayout = this.mRefreshLayout;
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(false);
		this.mBrowserViewContainer = this.findViewById(R.id.browser_view_container);
		ErrorPage errorPage = (ErrorPage) LayoutInflater.from(this.mRefreshLayout.getContext()).inflate(R.layout.webview_error_page, this.mBrowserViewContainer, false);
		this.mErrorPage = errorPage;
		this.mErrorPage.setDelegate(this);
		this.mBrowserViewContainer.addView(this.mErrorPage);
	}
}
