// Stands in for Jetpack Compose UI's LocalContext and LocalDensity (Compose is not served): the
// values a host view provides while its content runs (unnamed.ComposeHostView.setContent).
package androidx.compose.ui.platform

import android.content.Context

object LocalContext {
    lateinit var current: Context
}

object LocalDensity {
    lateinit var current: Density
}

/** The screen density the content is drawn at (pixels per dp). */
class Density(val density: Float)
