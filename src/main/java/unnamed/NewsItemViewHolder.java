/*
 * Binds a news article to a list row: it sets the title, relative time and source, and loads a
 * transcoded image with rounded corners. Binding registers this holder as an impression listener,
 * and unbinding removes it, marks the article inactive in the feedback tracker and clears the
 * image. A click records the article with the tracker and, when a controller exists, logs
 * analytics and keeps a per-local-day click counter in shared preferences. It then opens the
 * article and posts an event.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;
import com.opera.app.sports.api.NewsFeedArticle;
import com.opera.app.sports.browser.OpenUrlOperation;
import com.opera.app.sports.custom_views.SizeNotifyingImageView;

import java.util.Date;
import java.util.TimeZone;

public class NewsItemViewHolder
        extends ViewabilityViewHolder
        implements View.OnClickListener, DimensionListener {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final SizeNotifyingImageView imageView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView sourceView;
    @NonNull
    public final SharedPreferences prefs;

    /**
     * Passed to the transcoder URL builder; the measured-size listener updates imageHeight.
     */
    public int imageWidth;
    public int imageHeight;

    public boolean imageLoadAllowed;

    public NewsItemViewHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.news_title);
        imageView = itemView.findViewById(R.id.news_image);
        // Height measurement feeds back into loadImage, so the image is requested at the measured
        // size.
        imageView.setMeasuredSizeListener(new ImageSizeListener());
        timeView = itemView.findViewById(R.id.time);
        sourceView = itemView.findViewById(R.id.source);
        itemView.setOnClickListener(new ClickListenerAdapter(this));

        prefs = AppServices.getSharedPreferences(3);
    }

    @Override
    public final void onItemBound(@NonNull ListItem item) {
        NewsFeedItem newsItem = (NewsFeedItem) item;
        NewsFeedArticle article = newsItem.article;

        titleView.setText(article.title);

        long timestamp = article.timestamp;
        // The timestamp is in seconds, scaled to milliseconds and shown relative to now with
        // minute resolution in abbreviated form; zero or negative values hide the time view.
        if (timestamp > 0) {
            timeView.setText(DateUtils.getRelativeTimeSpanString(
                    new Date(article.timestamp * 1000).getTime(),
                    new Date().getTime(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE).toString());
        }
        timeView.setVisibility(timestamp > 0 ? View.VISIBLE : View.GONE);
        sourceView.setText(article.getSourceNameToShow());

        loadImage();
        addImpressionListener(this);
    }

    @Override
    public final void onItemUnbound(@NonNull ListItem item) {
        NewsFeedArticle article = ((NewsFeedItem) item).article;
        // Turns off the tracker's active state for this article's id and prefix pair, then undoes
        // the image and impression listener set up at bind.
        AppServices.getNewsFeedbackTracker().setActive(NewsFeedbackTracker.makeDedupKey(article.newsEntryId, article.dedupPrefix), false);
        ViewUtils.clearImage(imageView);
        removeImpressionListener(this);
    }

    public final class ImageSizeListener
            implements SizeNotifyingImageView.MeasuredSizeListener {
        @Override
        public void onWidthMeasured(int w) {
        }

        @Override
        public void onHeightMeasured(int h) {
            imageHeight = h;
            // A zero height does not trigger a load.
            if (h != 0) {
                loadImage();
            }
        }
    }

    public void loadImage() {
        NewsFeedItem newsItem = (NewsFeedItem) item;
        // Skips the load when no item is set or loading is not allowed.
        if (newsItem != null && imageLoadAllowed) {
            ImageTranscoderUrls urls = (ImageTranscoderUrls) AppServices.imageUrlProvider.get();
            Uri imageUrl = newsItem.article.originalImageUrl;
            // The URL asks the transcoder for the current width and height; the placeholder
            // drawable fills both placeholder arguments, and the corner radius comes from a
            // dimension resource.
            String url = urls.buildTranscoderUrl(imageUrl, imageWidth, imageHeight);
            int cornerRadius = imageView
                    .getResources()
                    .getDimensionPixelOffset(R.dimen.news_item_image_corner_radius);
            ViewUtils.loadImage(imageView, url, R.drawable.ic_image_view_placeholder,
                    R.drawable.ic_image_view_placeholder, new RoundedCornersTransformation(cornerRadius));
        }
    }

    /* Impressions, Clicks Tracking */

    @Override
    public final void onRangeChanged(int min, int max) {
        // The impression is logged only under this range condition and only when trackImpression
        // returns true; the origin falls back to "unknown" without a FeedController or its origin
        // name.
        if (min >= 30 && max < 30) {
            NewsFeedItem newsItem = (NewsFeedItem) item;
            if (newsItem == null) {
                return;
            }

            NewsFeedbackTracker tracker = AppServices.getNewsFeedbackTracker();
            NewsFeedArticle article = newsItem.article;
            if (tracker.trackImpression(article)) {
                FeedController controller = getController() instanceof FeedController ? (FeedController) getController() : null;
                String origin = controller != null
                        ? controller.getOriginName()
                        : null;
                if (origin == null) {
                    origin = "unknown";
                }

                Bundle parameters = AnalyticsLogger.buildArticleBundle(article, origin,
                        newsItem.type == NewsFeedItem.DEFAULT_TYPE);
                AppServices.getFirebaseAnalytics().logEvent("news_impression", parameters);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        NewsFeedItem newsItem = (NewsFeedItem) item;
        if (newsItem == null) {
            return;
        }

        NewsFeedbackTracker tracker = AppServices.getNewsFeedbackTracker();
        NewsFeedArticle article = newsItem.article;
        // The click is recorded with the tracker even when no controller is attached.
        tracker.trackClick(article);

        // Analytics and the daily counter run only with a controller; opening the article and
        // posting the event below always happen.
        if (getController() != null) {
            FeedController controller = getController() instanceof FeedController ? (FeedController) getController() : null;
            String origin = controller != null
                    ? controller.getOriginName()
                    : null;
            if (origin == null) {
                origin = "unknown";
            }

            Bundle parameters = AnalyticsLogger.buildArticleBundle(article, origin,
                    newsItem.type == NewsFeedItem.DEFAULT_TYPE);
            AppServices.getFirebaseAnalytics().logEvent("news_click", parameters);

            SharedPreferences prefs = this.prefs;
            // The default 0 falls on a different day from now, so the first-ever click starts a
            // new day.
            long newsClickTime = prefs.getLong("news_click_time", 0L);
            // Check whether the current time falls on the same local day as the saved click time
            long now = System.currentTimeMillis();
            TimeZone currentTimeZone = TimeZone.getDefault();
            // The day index is local time divided by one day in milliseconds. In a zone at UTC+2,
            // a click at 23:30 UTC is 01:30 local and lands in the next index.
            boolean isSameDay = ((int) ((now + currentTimeZone.getOffset(now)) / 86400000L))
                    == ((int) ((newsClickTime + currentTimeZone.getOffset(newsClickTime)) / 86400000L));
            // On a new day the stored time resets to now and the count to 1, so news_click_time
            // holds the current day's first click.
            if (!isSameDay) {
                // Update saved time
                prefs.edit()
                        .putLong("news_click_time", now)
                        .putInt("news_click_count", 1)
                        .apply();
            } else {
                // Increment news click count
                prefs.edit().putInt("news_click_count", prefs.getInt("news_click_count", 0) + 1).apply();
            }

            // apply updates the in-memory preferences at once, so this read sees the count just
            // written.
            int clickCount = prefs.getInt("news_click_count", 0);
            // Fires on the second and every later click of the same local day.
            if (isSameDay && clickCount >= 2) {
                AppServices.getFirebaseAnalytics().logEvent("news_2l1D", null);

                AppStartStats.report("news_2l1D");
            }
        }

        OpenUrlOperation.openArticle(article, OpenUrlOperation.Origin.DEFAULT);
        EventBus.post(new NewsClickedEvent(newsItem, getController() instanceof FeedController ? (FeedController) getController() : null));
    }
}
