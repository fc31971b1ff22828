/*
 * Refresh footer that only adds a setter for the failure message kept in the inherited failedText
 * field.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import unnamed.RefreshFooterBase;

public class CustomRefreshFooter extends RefreshFooterBase {
    public CustomRefreshFooter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setFailedText(@NonNull String text) {
        failedText = text;
    }
}
