package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * The ad view of a video ad: a VideoView that plays the creative's video, the image shown once it
 * has played, and a play button. Playback events go to the ad's trackers.
 */
public class PlayerHost extends AdViewBase implements VideoView.FullscreenListener {
    /** Whether a video starts by itself; the first tap on play switches it off. */
    public static boolean autoPlayEnabled = true;

    /** Hears the playback events of the video. */
    public interface EventDispatcher {
        void dispatch(VideoEvent event);
    }

    /** Where the video comes from. */
    public static final class VideoSource {
        public final String uri;

        public VideoSource(String uri) {
            this.uri = uri;
        }
    }

    public final EventDispatcher eventDispatcher = this::trackEvent;
    public final VideoView videoView;
    public View playerView;
    public NewsAdModel.AdCreative adCreative;
    public VideoSource videoSource;
    public String posterUrl;
    public ImageView thumbnailView;
    public ImageButton controlButton;
    public boolean videoReady;
    public boolean errorShown;
    public boolean errorReported;
    public boolean exitFullscreenPending;

    public PlayerHost(Context context) {
        super(context, null);
        videoView = new VideoView(context, null);
        videoView.eventDispatcher = eventDispatcher;
        videoView.fullscreenListener = this;
        videoView.preparedListener = new PreparedHandler(videoView);
        videoView.completionListener = new CompletionHandler(videoView);
        videoView.errorListener = new ErrorHandler(videoView);
        videoView.infoListener = new InfoHandler(videoView);
        videoView.seekListener = new SeekHandler(videoView);
        playerView = videoView;
        ((ViewGroup) rootView).addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rootView);
    }

    @Override
    public View getContentView() {
        return new FrameLayout(getContext());
    }

    /** Shows or hides the play button over the video. */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            if (controlButton == null) {
                controlButton = new ImageButton(getContext());
                controlButton.setBackgroundColor(Color.TRANSPARENT);
                controlButton.setImageDrawable(IconType.VIDEO_PLAY.getDrawable(getContext()));
                controlButton.setOnClickListener(new ClickHandler3(this, 1));
            }
            AdViewUtils.detachFromParent(controlButton);
            addView(controlButton, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (controlButton != null) {
            AdViewUtils.detachFromParent(controlButton);
        }
    }

    /** The video can't be played: it is hidden, so the view shows what lies behind it. */
    public void showError() {
        videoView.setVisibility(View.INVISIBLE);
    }

    public void onVideoError() {
        showError();
    }

    /** Back from full screen: the controls show again. */
    public void onExitFullscreen() {
        setControlsVisible(true);
    }
}
