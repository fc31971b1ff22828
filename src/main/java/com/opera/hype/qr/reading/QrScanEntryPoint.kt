package com.opera.hype.qr.reading

/**
 * Where the QR scanner was opened from; QrScanFragment reports the scan under this screen.
 */
enum class QrScanEntryPoint {
    MyHype,
    Contacts
}
