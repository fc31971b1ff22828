package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list that holds an ad slot of the football screens; the ad handler gives it its layout
 * manager and adapter.
 */
class AdRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)
