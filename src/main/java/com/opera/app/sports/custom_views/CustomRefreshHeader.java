package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.header.MaterialHeader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class CustomRefreshHeader extends MaterialHeader {
    public CustomRefreshHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The layout itself drags the header open on an automatic refresh (MaterialHeader's own opening animation is not
     * one the layout can cancel, so a refresh that ends before it would be asked for again once it ends).
     */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    /**
     * Branches on the ordinal, so reordering RefreshStatus constants changes which states reach
     * each branch; other states only record the new state.
     */
    @Override
    public final void onStateChanged(@NonNull final RefreshLayout refreshLayout,
    @NonNull final RefreshState oldState,
    @NonNull final RefreshState newState
    ) {
        final View thisView = mCircleView;
        mState = newState;
        int index = newState.ordinal();
        if (index == 1) {
            mFinished = false;
            // Resets position and scale, undoing the shrink to zero done in the other branch.
            thisView.setVisibility(View.VISIBLE);
            thisView.setTranslationY(0f);
            thisView.setScaleX(1f);
            thisView.setScaleY(1f);
        } else if (index == 3) {
            mProgress.stop();
            thisView.animate().scaleX(0.0f).scaleY(0.0f);
            mFinished = true;
        }
    }
}
