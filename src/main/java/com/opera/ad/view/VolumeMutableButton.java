/*
 * Image button that flips a mute flag on each click, shows the icon for the new state and reports
 * it to an optional listener. It starts muted.
 */
package com.opera.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;

import com.opera.app.sports.R;

public class VolumeMutableButton extends ImageButton implements View.OnClickListener {

    public interface MuteListener {
        void onMuteChanged(boolean muted);
    }

    public final Drawable muteIcon;
    public final Drawable unmuteIcon;
    public       MuteListener listener;
    public       boolean muted;

    public VolumeMutableButton(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.muted = true;

        this.muteIcon = AppCompatResources.getDrawable(context, R.drawable.mute);
        this.unmuteIcon = AppCompatResources.getDrawable(context, R.drawable.unmute);
        // The button registers itself as its own click listener, so setting another listener
        // replaces the toggling.
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // XOR with true flips the flag, so muted becomes unmuted and unmuted becomes muted.
        boolean isMuted = muted ^ true;
        this.muted = isMuted;
        // The mute icon is shown while muted, and the unmute icon otherwise.
        setImageDrawable(isMuted ? this.muteIcon : this.unmuteIcon);
        MuteListener mute = this.listener;
        if (mute != null) {
            // The listener receives the new state after the icon has been updated.
            mute.onMuteChanged(this.muted);
        }
    }
}
