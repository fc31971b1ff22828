/*
 * Frame layout that, after its first layout pass, posts a TaskRunnable3 built with itself and 20
 * to the main thread. The laidOut flag limits this to once per instance, so later layouts only run
 * the normal FrameLayout layout.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import unnamed.MainThread;
import unnamed.TaskRunnable3;

public class FirstLayoutNotifyingView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;
    public boolean laidOut;

    public FirstLayoutNotifyingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static final class ViewRef {

        public final View view;

        public ViewRef(@NonNull final FirstLayoutNotifyingView view) {
            this.view = view;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (laidOut) {
            return;
        }

        // The flag is set before posting, so any later layout, including one the posted task
        // causes, returns above.
        laidOut = true;

        // Notify once, after the first layout pass
        MainThread.post(new TaskRunnable3(this, 20));
    }

}
