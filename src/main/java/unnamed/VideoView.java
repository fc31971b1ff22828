/*
 * A FrameLayout that plays the video at videoUrl with a MediaPlayer held by VideoViewPlayer. It
 * draws into a TextureView placed with mute, pause and fullscreen buttons in an inner container.
 * initViews must run while playerState is 0 to build these views. When the texture becomes
 * available, prepareMedia starts asynchronous preparation, and listener objects such as
 * CompletionHandler report back by writing the shared playerState and flags. pause and resume
 * switch between paired states and stop or start a one-second progress timer, while exitFullScreen
 * moves the container back from the root view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.Timer;
import java.util.TimerTask;

public final class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_IDLE = 0;
    public AudioManager audioManager;
    public VideoViewPlayer mediaController;
    public Timer progressTimer;
    public TimerTask progressTask;
    public FullscreenListener fullscreenListener;
    /**
     * Player state shared with the listener classes. prepareMedia sets 1 when preparation starts
     * and -1 when it fails. pause moves 3 to 4 and 5 to 6, resume moves them back, and
     * CompletionHandler sets 7. resume rebuilds the player from 7 or -1.
     */
    public int playerState;
    /**
     * Set to 2 by prepareMedia when setting up the player throws.
     */
    public int errorType;
    public boolean isSeeking;
    public boolean isAudioFocused;
    public boolean isCompleted;
    public boolean isStarted;
    public boolean isBuffering;
    public boolean isPrepared;
    public boolean isPendingStart;
    public TextureView textureView;
    /**
     * The first texture handed to this view. While it is held, onSurfaceTextureDestroyed returns
     * false so the TextureView does not release it. Later texture callbacks swap it back in, so
     * the Surface built from it stays valid.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Created once from surfaceTexture in prepareMedia and reused by every later preparation.
     */
    public Surface surface;
    public int originalOrientation;
    public boolean isLocked;
    public boolean isMuted;
    /**
     * Always within 0 to 1 once set through setVolume; initViews applies it to the player it
     * creates.
     */
    public float volume;
    public String videoUrl;
    public PlayerHost.EventDispatcher eventDispatcher;
    public Context context;
    public FrameLayout containerLayout;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public ImageButton muteButton;
    public ImageButton fullScreenButton;
    public PreparedHandler preparedListener;
    public CompletionHandler completionListener;
    public ErrorHandler errorListener;
    public InfoHandler infoListener;
    public SeekHandler seekListener;
    public CallbackHub bufferingListener;
    /**
     * isFullScreen treats 11 as fullscreen, and exitFullScreen sets 10.
     */
    public int screenMode;
    /** Which progress marks of the video have been reported. */
    public boolean reported2s;
    public boolean reported15s;
    public boolean reportedFirstQuartile;
    public boolean reportedMidpoint;
    public boolean reportedThirdQuartile;
    public boolean reported97Percent;

    /**
     * Every player view goes into containerLayout rather than into this view directly, so
     * exitFullScreen can move the whole player between a root view and this view as one unit.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.containerLayout = new FrameLayout(context);
        addView(containerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Acts only in states 3 and 5, moving them to 4 and 6 and stopping the progress timer with the
     * playback. In any other state, or before initViews has created the player, it does nothing.
     */
    public void pause() {
        if (mediaController == null) return;

        switch (playerState) {
            case 3:
                mediaController.mediaPlayer.pause();
                playerState = 4;
                stopProgressTimer();
                eventDispatcher.dispatch(VideoEvent.VIDEO_PAUSE);
                break;
            case 5:
                mediaController.mediaPlayer.pause();
                playerState = 6;
                stopProgressTimer();
                eventDispatcher.dispatch(VideoEvent.VIDEO_PAUSE);
                break;
        }
    }

    /**
     * Reverses pause for states 4 and 6 and restarts the progress timer, without dispatching an
     * event. From 7 or -1 it builds the player up again. Other states are left as they are.
     */
    public void resume() {
        if (mediaController == null) return;

        switch (playerState) {
            case 4:
                mediaController.mediaPlayer.start();
                playerState = 3;
                startProgressTimer();
                break;
            case 6:
                mediaController.mediaPlayer.start();
                playerState = 5;
                startProgressTimer();
                break;
            case 7:
            case -1:
                // MediaPlayer accepts a new data source only in its idle state, so reset comes
                // first. An IllegalStateException from reset is swallowed so the rebuild still
                // goes ahead.
                try {
                    mediaController.mediaPlayer.reset();
                } catch (IllegalStateException ignored) {}

                // Clears the six listener references before attachListeners runs; prepareMedia
                // then installs this view's own listeners again.
                mediaController.preparedListener = null;
                mediaController.completionListener = null;
                mediaController.seekListener = null;
                mediaController.bufferingListener = null;
                mediaController.errorListener = null;
                mediaController.infoListener = null;
                mediaController.attachListeners();

                prepareMedia();
                // The flags are cleared after prepareMedia, which leaves playerState at 1 on
                // success or -1 on failure. Clearing isCompleted undoes what CompletionHandler
                // set.
                isCompleted = false;
                isAudioFocused = false;
                isStarted = false;
                isPrepared = false;
                isSeeking = false;
                isBuffering = false;
                break;
        }
    }

    /**
     * Builds the player and its children only while idle: any playerState other than 0 returns at
     * once. The audio manager, player, texture view and buttons are each created the first time
     * and reused after that.
     */
    public void initViews() {
        if (playerState != STATE_IDLE) return;

        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Audio focus is requested only when the audio manager is first obtained, with no
                // focus-change listener.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }

        if (mediaController == null) {
            mediaController = new VideoViewPlayer();
            mediaController.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        if (textureView == null) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
        }

        // A View can have only one parent, and addView throws if the child already has one. Each
        // reused child is therefore detached first, which lets a later initViews call add the same
        // views again.
        AdViewUtils.detachFromParent(textureView);

        if (textureView != null) {
            // Index 0 puts the video beneath the buttons added afterwards, since earlier children
            // are drawn first.
            containerLayout.addView(textureView, 0,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER));
        }

        if (muteButton == null) {
            muteButton = new ImageButton(context);
            muteButton.setBackgroundColor(Color.TRANSPARENT);
            muteButton.setImageDrawable(AppCompatResources.getDrawable(context, com.opera.app.sports.R.drawable.mute));
            muteButton.setOnClickListener(new ClickHandler(this, 7));
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        AdViewUtils.detachFromParent(muteButton);

        // 50 dp converted to pixels by the display density: at density 2.0 this is 100 px, and at
        // 3.0 it is 150 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        containerLayout.addView(muteButton, new FrameLayout.LayoutParams(px, px,
                Gravity.END | Gravity.BOTTOM));

        if (pauseButton == null) {
            pauseButton = new ImageButton(context);
            pauseButton.setBackgroundColor(Color.TRANSPARENT);
            pauseButton.setImageDrawable(IconType.VIDEO_PAUSE.getDrawable(context));
            pauseButton.setOnClickListener(new ClickDispatcher3(this, 1));
            pauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        AdViewUtils.detachFromParent(pauseButton);

        int pausebtnpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        containerLayout.addView(pauseButton, new FrameLayout.LayoutParams(
                pausebtnpx, pausebtnpx,
                Gravity.START | Gravity.BOTTOM));

        addFullScreenButton(containerLayout);
        // Applies a volume that was set before the player existed.
        setVolume(volume);
    }


    /**
     * Stops any running timer first so only one ticks. A fresh Timer and task are built each time
     * because a cancelled Timer or TimerTask cannot be scheduled again. The task runs immediately
     * and then every 1000 ms on the Timer's own thread.
     */
    public void startProgressTimer() {
        stopProgressTimer();

        if (progressTimer == null) {
            progressTimer = new Timer();
        }

        if (progressTask == null) {
            progressTask = new ProgressTimerTask(this) {
                @Override
                public void run() {
                    // Here this is the timer task, while post is the enclosing view's View.post,
                    // which moves the work onto the UI thread.
                    TaskRunnable3 task = new TaskRunnable3(this, 17);
                    post(task);
                }
            };
        }

        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * Clamps to 0 to 1: 1.5 becomes 1 and -0.2 becomes 0. Without a player the value is only
     * stored, and initViews applies it later. Both stereo channels get the same volume.
     */
    public void setVolume(float volume) {
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        this.volume = volume;
        if (mediaController != null) {
            mediaController.mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Creates the button once and places it, 50 dp square, at the top start of the given
     * container, detaching it from any earlier parent first.
     */
    public void addFullScreenButton(FrameLayout container) {
        if (fullScreenButton == null) {
            fullScreenButton = new ImageButton(context);
            fullScreenButton.setBackgroundColor(Color.TRANSPARENT);

            fullScreenButton.setOnClickListener(new ClickHandler3(this, 3));
            fullScreenButton.setImageDrawable(IconType.FULL_SCREEN.getDrawable(context));
            fullScreenButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        AdViewUtils.detachFromParent(fullScreenButton);

        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        container.addView(fullScreenButton, new FrameLayout.LayoutParams(px, px,
                Gravity.TOP | Gravity.START));
    }

    /**
     * Cancels and forgets both the timer and the task so startProgressTimer builds new ones; does
     * nothing when neither exists.
     */
    public void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Does nothing unless screenMode is 11. Otherwise it shows the action bar again, clears the
     * fullscreen window flag and takes containerLayout out of the root view. It then restores the
     * orientation, puts the container back into this view with the fullscreen button, sets
     * screenMode to 10 and tells the listener.
     */
    public final void exitFullScreen() {
        if (screenMode != 11) return;

        Context ctx = context;
        ActivityHost activityHost = AdCacheUtils.unwrapActivityHost(ctx);
        if (activityHost != null) {
            ActionBar bar = activityHost.getSupportActionBar();
            if (bar != null) {
                // Animation is turned off so the bar reappears at once.
                bar.setShowHideAnimationEnabled(false);
                bar.show();
            }
            Activity act = activityHost;
            if (act != null) {
                act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        ViewGroup rootGroup = (ViewGroup) AdViewUtils.findRootView(ctx, this);
        if (rootGroup != null) {
            rootGroup.removeView(containerLayout);
        }

        AdViewUtils.detachFromParent(playButton);
        // containerLayout must have no parent before addView below adds it back to this view.
        if (containerLayout.getParent() != null) {
            AdViewUtils.detachFromParent(containerLayout);
        }

        Activity activity = AdViewUtils.findActivity(this);
        if (activity != null) {
            // The saved orientation is restored first. When the system auto-rotate setting is on,
            // the sensor orientation replaces it. If the setting cannot be read, the saved
            // orientation stays.
            activity.setRequestedOrientation(originalOrientation);
            try {
                int rotation = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION);
                if (rotation > 0) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            } catch (Exception ignored) {}
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        addView(containerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addFullScreenButton(containerLayout);

        screenMode = 10;

        FullscreenListener listener = fullscreenListener;
        if (listener != null) {
            // The listener is cast to PlayerHost, so any other FullscreenListener implementation
            // fails here with ClassCastException. A pending onExitFullscreen runs once, and its
            // flag is then cleared.
            PlayerHost host = (PlayerHost) listener;
            host.eventDispatcher.dispatch(VideoEvent.VIDEO_EXIT_FULLSCREEN);
            if (host.exitFullscreenPending) {
                host.onExitFullscreen();
                host.exitFullscreenPending = false;
            }
        }
    }

    public boolean isFullScreen() {
        return screenMode == 11;
    }

    /**
     * Starts asynchronous preparation of videoUrl on the texture's surface and sets playerState to
     * 1. Later outcomes arrive through the listeners installed here. The screen is kept on until
     * CompletionHandler turns that off.
     */
    public void prepareMedia() {
        if (mediaController == null) return;

        containerLayout.setKeepScreenOn(true);

        mediaController.preparedListener = preparedListener;
        mediaController.bufferingListener = bufferingListener;
        mediaController.completionListener = completionListener;
        mediaController.errorListener = errorListener;
        mediaController.infoListener = infoListener;
        mediaController.seekListener = seekListener;

        try {
            mediaController.mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(videoUrl));

            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }

            mediaController.mediaPlayer.setSurface(surface);
            mediaController.mediaPlayer.prepareAsync();

            playerState = 1;

        } catch (Exception e) {
            e.getMessage();
            // Any failure during setup marks errorType 2 and state -1, from which resume can
            // retry. The host is told at most once: errorReported stays true, so a second failure
            // after a retry dispatches no VIDEO_ERROR.
            errorType = 2;
            playerState = -1;

            FullscreenListener listener = fullscreenListener;
            if (listener != null) {
                PlayerHost host = (PlayerHost) listener;
                if (!host.errorReported) {
                    host.eventDispatcher.dispatch(VideoEvent.VIDEO_ERROR);
                    host.onVideoError();
                    host.errorReported = true;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in fullscreen leaves fullscreen and consumes the key; any other key gets default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen()) {
            exitFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture starts preparation. Later calls come with a new texture, and the saved
        // one is put back on the TextureView so the Surface the player draws to keeps working.
        SurfaceTexture previous = this.surfaceTexture;
        if (previous == null) {
            this.surfaceTexture = surfaceTexture;
            prepareMedia();
        } else {
            TextureView textureView = this.textureView;
            if (textureView != null) {
                textureView.setSurfaceTexture(previous);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while a texture is held tells the TextureView not to release it.
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {}

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}

    /**
     * Declares no methods; the view casts it to PlayerHost to reach the host's events and flags.
     */
    public interface FullscreenListener {
    }

    /** The progress timer's task of a VideoView; each run hands videoView's progress to TaskRunnable3 (kind 17). */
    public abstract static class ProgressTimerTask extends TimerTask {
        public final VideoView videoView;

        public ProgressTimerTask(VideoView videoView) {
            this.videoView = videoView;
        }
    }
}
