@file:Suppress("DEPRECATION")

package com.opera.app.sports

import android.widget.TabHost
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Robolectric's own TabHost shadow fakes addTab (the indicator goes into the TabHost itself, not its TabWidget, and
 * no tab content is made), so the home tab bar drew its indicators stacked over the screen. These two shadows, named
 * in robolectric.properties, take its place and let the framework's TabHost and TabSpec code run as on a device.
 */
@Implements(TabHost::class)
class RealTabHost : ShadowViewGroup()

/** See [RealTabHost]: lets the framework's TabSpec keep its indicator and content. */
@Implements(TabHost.TabSpec::class)
class RealTabSpec
