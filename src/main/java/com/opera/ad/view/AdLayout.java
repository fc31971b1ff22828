/*
 * Frame layout that hosts an AdPlayer's video and sizes itself and its children from the player
 * through VideoSizeUtil.fitSize. release pauses playback and detaches the view and its image.
 * destroy frees the player and the impression monitor, and window focus changes pause or resume
 * playback.
 */
package com.opera.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import unnamed.AdPlayer;
import unnamed.BaseFrameLayout;
import unnamed.ImpressionMonitor;
import unnamed.VideoSizeUtil;
import unnamed.ViewUtils;

public final class AdLayout extends BaseFrameLayout {

    public AdPlayer controller;
    public ImpressionMonitor mediaHelper;
    public VolumeMutableButton volumeButton;
    public ImageView imageView;

    public AdLayout(Context context) {
        super(context);
    }

    @Override
    public final void destroy() {
        AdPlayer controller = this.controller;
        if (controller != null) {
            controller.release();
            // Clearing each field after freeing it makes a second destroy call a no-op and stops
            // later pause or resume calls on a released player.
            this.controller = null;
        }
        ImpressionMonitor mediaHelper = this.mediaHelper;
        if (mediaHelper != null) {
            mediaHelper.clear();
            this.mediaHelper = null;
        }
    }

    @Override
    public final void release() {
        // release only pauses. Releasing the player is left to destroy().
        AdPlayer controller = this.controller;
        if (controller != null) {
            controller.pause();
        }
        ViewUtils.removeFromParent(this);
        ImageView imageView = this.imageView;
        if (imageView != null) {
            // The image view is detached separately because it may sit in a different parent than
            // this layout.
            ViewUtils.removeFromParent(imageView);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int cropDimen;
        int layoutParamsWidth;
        int tempHeightSpec;
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);

        AdPlayer controller = this.controller;
        // Without a player, or with a zero dimension, there is nothing to fit, so normal frame
        // measurement is used.
        if (controller == null || width == 0 || height == 0) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        // adjust[0] is used as the fitted width and adjust[1] as the fitted height.
        int[] adjust = VideoSizeUtil.fitSize(controller, width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VolumeMutableButton) {
                layoutParamsWidth = child.getLayoutParams().width;
                // The volume button is measured square at its layout width. For example, a width
                // of 40 gives a 40 x 40 button.
                tempHeightSpec = MeasureSpec.makeMeasureSpec(layoutParamsWidth, MeasureSpec.EXACTLY);
            } else {
                // All other children are stretched exactly to the fitted video size.
                tempHeightSpec = MeasureSpec.makeMeasureSpec(adjust[0], MeasureSpec.EXACTLY);
                cropDimen = adjust[1];
                layoutParamsWidth = cropDimen;
            }

            child.measure(tempHeightSpec, MeasureSpec.makeMeasureSpec(layoutParamsWidth, MeasureSpec.EXACTLY));

        }
        setMeasuredDimension(adjust[0], adjust[1]);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        AdPlayer controller = this.controller;
        if (controller != null) {
            if (hasFocus) {
                controller.resume();
            } else {
                controller.pause();
            }
        }
        // The player is paused or resumed before the base class handles the focus change.
        super.onWindowFocusChanged(hasFocus);
    }
}
