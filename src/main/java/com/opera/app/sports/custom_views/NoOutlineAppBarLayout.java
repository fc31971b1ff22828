/*
 * App bar layout whose outline provider is removed at construction, so it casts no elevation
 * shadow.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class NoOutlineAppBarLayout extends AppBarLayout {
    public NoOutlineAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOutlineProvider(null);
    }
}
