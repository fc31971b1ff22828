/*
 * Shows a native ad as an interstitial. showInFragment passes this object to AdActivity.launch,
 * and bindViews then fills the activity's views from the ad content, wires clicks, sets up view
 * measurement when stats were given, reports shown and fires impression trackers. fireTrackers
 * reports every tracker URL whose event matches, stamped with the current time, then forwards
 * impressions and clicks to the measurement helper that bindViews created. setCallback must run
 * before bindViews for onShown to be delivered. ActivityClickHandler opens click URLs through a
 * weakly held activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.ad.interstitial.AdActivity;
import com.opera.ad.interstitial.InterstitialHolder;
import com.opera.app.sports.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class NativeInterstitial extends com.opera.ad.interstitial.AbstractInterstitial implements InterstitialController {
	public final Context context;
	public final int adType;
	public final ClickContext clickContext;
	public final NewsAdModel.AdContent nativeAd;
	public final List trackers;
	public final AdStats impressionHelper;
	public final NewsAdModel.PlaybackRules touchSettings;

	/**
	 * Fixed to false in the constructor, so bindViews takes the branch that fills in the logo and
	 * app name.
	 */
	public final boolean useContentView;
	/**
	 * Weak, so the interstitial does not keep a closed activity alive; each bind replaces it.
	 */
	public WeakReference activityRef;
	public ActivityClickHandler actionHandler;
	public InterstitialCallback callback;
	public ViewOmIdHelper viewBinder;

	public NativeInterstitial(Context context, int adType, ClickContext clickContext, NewsAdModel.AdContent nativeAd, List trackers, AdStats impressionHelper, InterstitialHolder.InterstitialConfig interstitialConfig, UserActionHolder userActionHolder, NewsAdModel.PlaybackRules touchSettings) {
		super(interstitialConfig, userActionHolder);
		this.useContentView = false;
		this.context = context;
		this.adType = adType;
		this.clickContext = clickContext;
		this.nativeAd = nativeAd;
		this.trackers = trackers;
		this.impressionHelper = impressionHelper;
		this.touchSettings = touchSettings;
	}

	@Override
	public final void setCallback(InterstitialCallback callback) {
		this.callback = callback;
	}

	@Override
	public final AdErrorCode getAdSize() {
		return null;
	}

	@Override
	public final boolean isCloseable() {
		return true;
	}

	@Override
	public final void showInFragment(androidx.fragment.app.FragmentActivity fragmentActivity) {
		AdActivity.launch(this, fragmentActivity);
	}

	public final void bindViews(Activity activity) {
		this.activityRef = new WeakReference(activity);
		ViewGroup root;
		if(this.useContentView) {
			root = (ViewGroup)activity.findViewById(R.id.ad_content);
		} else {
			root = (ViewGroup)activity.findViewById(R.id.adx_native_interstitial_root);
			ImageView logoView = (ImageView)activity.findViewById(R.id.adx_native_interstitial_logo);
			TextView appNameView = (TextView)activity.findViewById(R.id.adx_native_interstitial_app_name);
			ImageView click = (ImageView)activity.findViewById(R.id.adx_native_interstitial_forward);
			click.setOnClickListener(new ClickHandler(activity, 5));
			Drawable icon = null;
			try {
				// This is the icon of the host app, not of the advertiser.
				icon = this.context.getPackageManager().getApplicationIcon(AdCacheUtils.getPackageNameSafe(this.context));
			} catch (PackageManager.NameNotFoundException e) {
				// no icon available, the logo stays unset
			}
			if(icon != null) {
				logoView.setImageDrawable(icon);
			}

			ApplicationInfo appInfo = this.context.getApplicationInfo();
			int labelRes = appInfo.labelRes;
			// A labelRes of 0 means the label is a plain string rather than a resource; for
			// example, labelRes 0 with nonLocalizedLabel "Sports" shows "Sports".
			appNameView.setText(labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : this.context.getString(labelRes));
		}

		//Image
		ImageView imageView = (ImageView)activity.findViewById(R.id.adx_native_interstitial_image);

		//Creative holder
		ViewGroup bottomView = (ViewGroup)activity.findViewById(R.id.adx_native_interstitial_bottom);

		ImageView icon = (ImageView)activity.findViewById(R.id.adx_native_interstitial_icon);
		TextView titleView = (TextView)activity.findViewById(R.id.adx_native_interstitial_title);
		TextView descView = (TextView)activity.findViewById(R.id.adx_native_interstitial_desc);
		Button ctaView = (Button)activity.findViewById(R.id.adx_native_interstitial_cta);

		NewsAdModel.AdContent ad = this.nativeAd;
		// When the image URL is empty the image view is hidden rather than loaded.
		String image = ad.imageUrlLight;
		// The image view may be missing from the layout, in which case it is skipped.
		if(imageView != null) {
			if(TextUtils.isEmpty(image)) {
				imageView.setVisibility(View.GONE);
			} else {
				ViewHolderBase.loadImageInto(imageView, image);
			}
		}

		String iconUrl = ad.iconUrlLight;
		// The bottom block is hidden as a whole only when icon, title, description and call to
		// action would all be hidden. The call to action counts only when the creative shows one.
		if(TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(ad.title) && TextUtils.isEmpty(ad.description) && (!ad.ctaButtonVisible || TextUtils.isEmpty(ad.ctaButtonText))) {
			bottomView.setVisibility(View.GONE);
		} else {
			// With only a title, for example title "Sale" and everything else empty, this branch
			// runs and hides the icon, description and call to action one by one.
			if(icon != null) {
				if(TextUtils.isEmpty(iconUrl)) {
					icon.setVisibility(View.GONE);
				} else {
					ViewHolderBase.loadImageInto(icon, iconUrl);
				}
			}

			String title = ad.title;
			if(TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}

			String desc = ad.description;
			if(TextUtils.isEmpty(desc)) {
				descView.setVisibility(View.GONE);
			} else {
				descView.setText(desc);
			}

			// The call to action is shown only when the creative shows one, with a non-empty text.
			if(ad.ctaButtonVisible) {
				String cta = ad.ctaButtonText;
				if(TextUtils.isEmpty(cta)) {
					ctaView.setVisibility(View.GONE);
				} else {
					ctaView.setText(cta);
				}
			} else {
				ctaView.setVisibility(View.GONE);
			}
		}

		// Every creative part gets the same click opener; null entries are skipped in the loop
		// below.
		View[] clickViews = new View[]{imageView, icon, titleView, descView, ctaView};
		// Kept across later binds to the same activity.
		if(this.actionHandler == null || this.actionHandler.activityRef.get() != activity) {
			// A new activity gets a new handler built on the reference just created, so URLs never
			// open from an earlier activity.
			this.actionHandler = new ActivityClickHandler(this.activityRef);
		}

		ClickUrlOpener clickTracker = new ClickUrlOpener(activity, this.clickContext, this.actionHandler, null, null);
		View[] items = clickViews;
		int length = clickViews.length;

		for(int i = 0; i < length; ++i) {
			View view = items[i];
			if(view != null) {
				view.setOnClickListener(new MultiClickListener2(this, view, clickTracker, 0));
			}
		}

		// The creative's touch rules (swipe to click) take gesture classes (TouchHandler, TouchCallback) that exist nowhere;
		// no answer of the ad server gives touch rules, so the branch stays out.
		/*
		NewsAdModel.PlaybackRules settings = this.touchSettings;
		if(settings != null) {
			// Touch listeners are attached only when layout is not 1 and shares at least one set
			// bit with maxHeight.
			if(settings.layout != 1 && (settings.layout & settings.maxHeight) != 0) {
				Collection views = Arrays.asList(clickViews);
				TouchCallback callback = new TouchCallback(6, this, clickTracker);
				Iterator iterator = views.iterator();

				while(iterator.hasNext()) {
					View view = (View)iterator.next();
					if(view != null) {
						view.setOnTouchListener(new TouchHandler.Listener(callback, null, settings));
					}
				}
			}
		}
		*/

		AdStats helper = this.impressionHelper;
		// Measurement runs only when stats were supplied; otherwise viewBinder stays null and
		// fireTrackers skips it.
		if(helper != null) {
			AdSession.activate(this.context);
			String creativeId = this.clickContext.creativeId;
			this.viewBinder = new ViewOmIdHelper(root, creativeId, helper);
		}

		InterstitialCallback callback = this.callback;
		if(callback != null) {
			callback.onShown();
		}

		// Fires on every bind, so binding twice reports the impression twice.
		this.fireTrackers(VideoEvent.IMPRESSION);
	}

	/**
	 * Picks the query key from the event, impressionts for an impression and clickts for any other
	 * event, and reports each URL of every tracker whose header equals the event. Trackers with
	 * null entries are skipped. For example, a CLICK with one matching tracker of two URLs sends
	 * both, each stamped under clickts.
	 */
	public final void fireTrackers(VideoEvent event) {
		String tsKey = event == VideoEvent.IMPRESSION ? "impressionts" : "clickts";
		Iterator trackerIterator = this.trackers.iterator();

		while(trackerIterator.hasNext()) {
			NewsAdModel.LoadResult tracker = (NewsAdModel.LoadResult)trackerIterator.next();
			if(tracker.header == event) {
				if(tracker.entries != null) {
					// The time is read once per tracker, so URLs of different trackers may carry
					// slightly different times.
					List<String> urls = AdCacheUtils.appendQueryToUrls(tsKey, String.valueOf(System.currentTimeMillis()), tracker.entries);
					Iterator urlIterator = urls.iterator();

					while(urlIterator.hasNext()) {
						String url = (String)urlIterator.next();
						AdRequestBuilder.reportEvent(event, url);
					}
				}
			}
		}

		// Only impression and click reach the measurement helper; any other event ends after its
		// tracker URLs.
		switch(event) {
			case IMPRESSION:
				if(this.viewBinder != null) {
					this.viewBinder.sendImpression();
				}
				break;
			case CLICK:
				if(this.viewBinder != null) {
					this.viewBinder.sendClick();
				}
		}

	}

	/**
	 * Declines every handling check and opens URLs itself with a VIEW intent started from the
	 * weakly held activity.
	 */
	public static final class ActivityClickHandler implements UrlHandler {
		public final WeakReference activityRef;

		public ActivityClickHandler(WeakReference activityRef) {
			this.activityRef = activityRef;
		}

		public final boolean shouldHandleUrl(String url) {
			return false;
		}

		public final boolean handleUrlIntent(String url) {
			return false;
		}

		public final boolean handleUrlWithData(String url, String data) {
			return false;
		}

		@Override
		public final boolean openUrl(String url) {
			// The flags start the viewer in a new task and reuse an instance already at the top
			// instead of stacking a copy.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			try {
				// The reference is weak, so the activity may already be gone.
				if(this.activityRef != null && this.activityRef.get() != null) {
					((Activity)this.activityRef.get()).startActivity(intent);
				} else {
					// without an activity the URL counts as not opened
					return false;
				}

				return true;
			} catch (RuntimeException e) {
				return false;
			}
		}
	}
}
