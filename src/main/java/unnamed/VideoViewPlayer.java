/*
 * Wraps an Android MediaPlayer for a video view and routes all its callbacks through one inner
 * listener. The constructor creates the player, selects the music stream and registers the same
 * PlayerListener for seven event types. The listener holds the player weakly and does nothing once
 * the player is gone. Otherwise it forwards to the handlers, which update the VideoView's numeric
 * playerState and drive the PlayerHost. Playback starts when prepared, an end thumbnail is shown
 * on completion, an error is shown once, and buffering and rendering start are tracked.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class VideoViewPlayer extends MediaPlayerBase {
  public final MediaPlayer mediaPlayer;
  public final PlayerListener listener;

  public VideoViewPlayer() {
    MediaPlayer mediaPlayer;
    synchronized (new Object()) {
      mediaPlayer = new MediaPlayer();
    }
    this.mediaPlayer = mediaPlayer;
    // 3 is AudioManager.STREAM_MUSIC.
    mediaPlayer.setAudioStreamType(3);

    // The listener must exist before attachListeners, which registers this single instance for
    // every callback.
    this.listener = new PlayerListener(this);
    attachListeners();
  }

  public final void attachListeners() {
    MediaPlayer mediaPlayer = this.mediaPlayer;
    mediaPlayer.setOnPreparedListener(listener);
    mediaPlayer.setOnBufferingUpdateListener(listener);
    mediaPlayer.setOnCompletionListener(listener);
    mediaPlayer.setOnSeekCompleteListener(listener);
    mediaPlayer.setOnVideoSizeChangedListener(listener);
    mediaPlayer.setOnErrorListener(listener);
    mediaPlayer.setOnInfoListener(listener);
  }

  public final class PlayerListener
      implements MediaPlayer.OnPreparedListener,
          MediaPlayer.OnCompletionListener,
          MediaPlayer.OnBufferingUpdateListener,
          MediaPlayer.OnSeekCompleteListener,
          MediaPlayer.OnVideoSizeChangedListener,
          MediaPlayer.OnErrorListener,
          MediaPlayer.OnInfoListener {
    public final WeakReference owner;

    public PlayerListener(VideoViewPlayer player) {
      this.owner = new WeakReference<>(player);
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
      VideoViewPlayer owner = (VideoViewPlayer) this.owner.get();
      if (owner == null) {
        return;
      }
      SeekCallback callback = seekListener;
      if (callback != null) {
        VideoView videoView = ((SeekHandler) callback).videoView;
        videoView.getClass();
      }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
      VideoViewPlayer owner = (VideoViewPlayer) this.owner.get();
      if (owner == null) {
        return;
      }
      MediaPlayer.OnCompletionListener callback = completionListener;
      if (callback != null) {
        VideoView videoView = ((CompletionHandler) callback).videoView;
        // Completion sets state 7, lets the screen turn off, stops the progress timer, unlocks and
        // leaves full screen before the host reacts.
        videoView.playerState = 7;

        videoView.containerLayout.setKeepScreenOn(false);
        videoView.stopProgressTimer();
        videoView.isLocked = false;
        if (videoView.isFullScreen()) {
          videoView.exitFullScreen();
        }

        VideoView.FullscreenListener fullscreenListener = videoView.fullscreenListener;
        if (fullscreenListener != null) {
          PlayerHost host = (PlayerHost) fullscreenListener;
          host.eventDispatcher.dispatch(VideoEvent.VIDEO_COMPLETE);
          // The end thumbnail is built only when the host has a video source; the ImageView is
          // created once and reused on later completions.
          if (host.videoSource != null) {
            if (host.thumbnailView == null) {
              host.thumbnailView = new ImageView(host.getContext());
              host.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // A frame is extracted only when there is no poster URL.
            if (TextUtils.isEmpty(host.posterUrl)) {
              VideoViewPlayer player = host.videoView.mediaController;
              int duration = 0;
              if (player != null) {
                // getDuration throws IllegalStateException when the player is in an invalid state;
                // duration then stays 0 and the one-second frame is used.
                try {
                    duration = player.mediaPlayer.getDuration();
                } catch (IllegalStateException e) {}
              }

              // Short videos use the last frame, others a frame at one second
              Bitmap frame;
              // Duration is in milliseconds and the frame time in microseconds. Example: 45000 ms
              // is within 300000 ms, so the frame at 45000000 µs is taken; a duration of 0 or
              // 400000 ms takes the frame at 1000000 µs instead.
              if (duration > 0 && duration <= 300000) {
                frame = VideoThumbnails.extractFrame(host.videoSource.uri, duration * 1000L);
                if (frame != null) {
                  host.thumbnailView.setImageBitmap(frame);
                }
              } else {
                frame = VideoThumbnails.extractFrame(host.videoSource.uri, 1000000L);
                if (frame != null) {
                  host.thumbnailView.setImageBitmap(frame);
                }
              }
            }

            host.thumbnailView.setOnClickListener(new ActionClickListener3(host, 1));

            // The thumbnail is detached from any earlier parent first, since addView rejects a
            // child that already has one; the -1 by -1 params make it fill the host.
            AdViewUtils.detachFromParent(host.thumbnailView);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            host.addView(host.thumbnailView, params);

            AdSession adSession = host.adSession;
            if (adSession != null) {
              adSession.sendEvent(host.thumbnailView, ObstructionPurpose.OTHER, "end image");
            }
          }

          // Controls are shown after completion whether or not a thumbnail was added.
          host.setControlsVisible(true);
        }
      }
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
      VideoViewPlayer owner = (VideoViewPlayer) this.owner.get();
      if (owner == null) {
        return false;
      }
      ErrorCallback callback = errorListener;
      if (callback != null) {
        // Codes -38 and Integer.MIN_VALUE in either argument change no state, yet true is still
        // returned.
        if (what != -38 && what != Integer.MIN_VALUE && extra != -38 && extra != Integer.MIN_VALUE) {
          VideoView videoView = ((ErrorHandler) callback).videoView;
          if (videoView.isFullScreen()) {
            videoView.exitFullScreen();
          }

          videoView.playerState = -1;
          videoView.stopProgressTimer();
          videoView.errorType = 1;

          VideoView.FullscreenListener fullscreenListener = videoView.fullscreenListener;
          if (fullscreenListener != null) {
            PlayerHost playerHost = (PlayerHost) fullscreenListener;
            // errorShown makes the error event and the error view happen only once per host.
            if (!playerHost.errorShown) {
              playerHost.eventDispatcher.dispatch(VideoEvent.VIDEO_ERROR);
              playerHost.showError();
              playerHost.errorShown = true;
            }
          }
        }

        // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
        // called; false is returned when no error callback is set or the player is gone.
        return true;
      } else {
        return false;
      }
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
      VideoViewPlayer owner = (VideoViewPlayer) this.owner.get();
      if (owner == null) {
        return false;
      }
      InfoCallback callback = infoListener;
      if (callback != null) {
        VideoView videoView = ((InfoHandler) callback).videoView;

        // what 3 is MEDIA_INFO_VIDEO_RENDERING_START: the thumbnail and control button are removed
        // from their parents, and each non-null one is registered as a friendly obstruction with
        // the measurement session.
        if (what == 3) {
          videoView.playerState = 3;
          VideoView.FullscreenListener fullscreenListener = videoView.fullscreenListener;
          if (fullscreenListener != null) {
            PlayerHost host = (PlayerHost) fullscreenListener;
            AdViewUtils.detachFromParent(host.thumbnailView);
            AdViewUtils.detachFromParent(host.controlButton);
            AdSession session = host.adSession;
            if (session != null) {
              ImageView thumb = host.thumbnailView;
              if (thumb != null) {
                MeasurementSession measurementSession = session.session;
                if (measurementSession != null) {
                  measurementSession.addFriendlyObstruction(thumb);
                }
              }

              ImageButton button = host.controlButton;
              if (button != null) {
                MeasurementSession measurementSession = host.adSession.session;
                if (measurementSession != null) {
                  measurementSession.addFriendlyObstruction(button);
                }
              }
            }
          }
        } else if (what == 701) {
          // 701 is MEDIA_INFO_BUFFERING_START: states 4 and 6 become 6, and any other state
          // becomes 5. 702, buffering end, maps 5 back to 3 and 6 back to 4. For example, state 3
          // goes to 5 and back to 3, and state 4 goes to 6 and back to 4.
          int state = videoView.playerState;
          if (state != 4 && state != 6) {
            videoView.playerState = 5;
          } else {
            videoView.playerState = 6;
          }

        } else if (what == 702) {
          if (videoView.playerState == 5) {
            videoView.playerState = 3;
          }

          if (videoView.playerState == 6) {
            videoView.playerState = 4;
          }

        } else if (what == 10001) {
          // For code 10001 the texture view is rotated by extra, which setRotation takes as
          // degrees.
          View textureView = videoView.textureView;
          if (textureView != null) {
            textureView.setRotation(extra);
          }
        }

        // Every info code is reported as handled whenever an info callback is set.
        return true;
      } else {
        return false;
      }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
      VideoViewPlayer owner = (VideoViewPlayer) this.owner.get();
      if (owner == null) {
        return;
      }

      PreparedCallback callback = owner.preparedListener;
      if (callback != null) {
        VideoView videoView = ((PreparedHandler) callback).videoView;

        // State goes to 2, playback starts and VIDEO_START is dispatched; only then does state
        // become 3 and the progress timer start.
        videoView.playerState = 2;

        owner.mediaPlayer.start();

        videoView.eventDispatcher.dispatch(VideoEvent.VIDEO_START);

        videoView.playerState = 3;
        videoView.startProgressTimer();
      }
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
      VideoViewPlayer owner = (VideoViewPlayer) this.owner.get();
      if (owner == null) {
        return;
      }

      owner.getClass();
    }

    @Override
    public final void onVideoSizeChanged(
        MediaPlayer mediaPlayer,
        int width,
        int height) {
      VideoViewPlayer owner = (VideoViewPlayer) this.owner.get();
      if (owner == null) {
        return;
      }

      if (owner.sizeChangedListener != null) {
        // Only reads the static state; the size change itself is not handled
        int idleState = VideoView.STATE_IDLE;
      }
    }
  }
}
