/*
 * Watches for content changes and, when the music stream volume has changed, pushes the new level
 * as a fraction from 0 to 1 to every session in the dispatcher's registry. onChange recomputes the
 * level from AudioManager and compares it with the last pushed value. pushVolume then stores the
 * level on the dispatcher and calls setDeviceVolume in each session's view through JsBridge.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final NullChecks2 volumeCallbacks;
    public final VolumeListener volumeTarget;
    /**
     * Starts at 0, so a first change that leaves the level at 0 pushes nothing.
     */
    public float lastVolume;

    public VolumeObserver(Handler handler, Context context,
                          NullChecks2 callbacks,
                          VolumeDispatcher target) {
        super(handler);

        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeCallbacks = callbacks;
        volumeTarget = target;
    }

    public final float getCurrentVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume;
        // For example, volume 7 of max 15 gives about 0.467. A current or maximum of 0 gives 0,
        // which also avoids dividing by zero.
        if (maxVolume > 0 && currentVolume > 0) {
            volume = (float) currentVolume / maxVolume;
            if (volume > 1.0F) {
                volume = 1.0F;
            }
        } else {
            volume = 0.0F;
        }
        return volume;
    }

    public final void pushVolume() {
        float volume = lastVolume;
        VolumeDispatcher target = (VolumeDispatcher) volumeTarget;
        target.deviceVolume = volume;
        // Falls back to the shared SessionRegistry when the dispatcher has none, and keeps it on
        // the dispatcher for later pushes.
        if (target.registry == null) {
            target.registry = SessionRegistry.INSTANCE;
        }
        // Iterates through a read-only wrapper, so the loop cannot remove sessions.
        for (Iterator iterator = Collections.unmodifiableCollection(target.registry.sessions).iterator(); iterator.hasNext(); ) {
            TrackedSession session = (TrackedSession) iterator.next();
            JsBridge.callMethod(session.publisher.getView(), "setDeviceVolume", volume);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = getCurrentVolume();

        // Only a real change is pushed. Repeated notifications at the same level send nothing to
        // the sessions.
        if (currentVolume != lastVolume) {
            lastVolume = currentVolume;
            pushVolume();
        }
    }
}
