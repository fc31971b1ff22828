/*
 * Reads the QR scan screen's navigation arguments back from a Bundle. fromBundle returns a
 * QrScanFragmentArgs only when the required entryPoint key is present and holds a non-null
 * QrScanEntryPoint; otherwise it throws.
 */
package com.opera.hype.qr.reading

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs

data class QrScanFragmentArgs(
    val entryPoint: QrScanEntryPoint
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrScanFragmentArgs {
            // Setting this class's loader first lets the Bundle unmarshal a parcelled
            // QrScanEntryPoint.
            bundle.classLoader = QrScanFragmentArgs::class.java.classLoader
            val __entryPoint : QrScanEntryPoint?
            if (bundle.containsKey("entryPoint")) {
                // Only Parcelable or Serializable types can be read back with a plain cast of
                // bundle.get. Any other type is rejected with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(QrScanEntryPoint::class.java) ||
                    Serializable::class.java.isAssignableFrom(QrScanEntryPoint::class.java)) {
                    __entryPoint = bundle.get("entryPoint") as QrScanEntryPoint?
                    if (__entryPoint == null) {
                        throw IllegalArgumentException("Argument \"entryPoint\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        QrScanEntryPoint::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // With no default value declared, a missing key is an error rather than a
                // fallback.
                throw IllegalArgumentException("Required argument \"entryPoint\" is missing and does not have an android:defaultValue")
            }
            return QrScanFragmentArgs(__entryPoint)
        }
    }
}
