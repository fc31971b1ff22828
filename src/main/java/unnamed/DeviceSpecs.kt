package unnamed

import android.content.Context

/** The device the app runs on, read through its Context (DependencyProvider2 kind 1 provides it). */
class DeviceSpecs(val context: Context)
