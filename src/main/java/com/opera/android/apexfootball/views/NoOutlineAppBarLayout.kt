package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * AppBarLayout without an outline provider, so it casts no elevation shadow.
 */
class NoOutlineAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(
        context, attrs) {
    init {
        // Runs after the AppBarLayout constructor, so it replaces any provider set there.
        setOutlineProvider(null)
    }
}
