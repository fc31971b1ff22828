/*
 * Runs the QR scanner screen. On attach it injects its stats and deep-link dependencies. On view
 * creation it binds the scanner view, sets the result listener and reads the entry point from the
 * arguments. It forwards resume and pause to the scanner view. Each scanned text is parsed as a
 * URI and passed to the deep-link handler while a spinner shows. On success it tracks a stats
 * event for the entry point and navigates to the main screen; on failure an error shows, fades out
 * after a delay, and scanning goes on.
 */
package com.opera.hype.qr.reading

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccountAwareFragment
import unnamed.AppComponentHolder
import unnamed.HideAnimatorListener
import unnamed.HypeActionQrScanToMain
import unnamed.QrHandler
import unnamed.QrScanViews
import unnamed.ScanResult
import unnamed.StatsEvent
import unnamed.StatsManager

class QrScanFragment : AccountAwareFragment(R.layout.hype_scan_qr_fragment) {

    @Inject
    internal lateinit var statsManager: StatsManager

    @Inject
    internal lateinit var handler: QrHandler

    private lateinit var views: QrScanViews

    /**
     * Pending fade-out of the error text, replaced on each new error.
     */
    private var errorJob: Job? = null

    private inner class ScanResultListener : QrScannerView.ScanListener {
        override suspend fun onScanResult(result: ScanResult): Boolean {
            views.loadingSpinner.visibility = View.VISIBLE

            val success = handler.handleDeepLink(Uri.parse(result.text), false)

            views.loadingSpinner.visibility = View.GONE

            if (success) {
                // Log and navigate
                when (entryPoint) {
                    QrScanEntryPoint.MyHype ->
                            statsManager.track(StatsEvent.MyHype.QrScanned.event)
                    QrScanEntryPoint.Contacts ->
                            statsManager.track(StatsEvent.Contacts.QrScanned.event)
                    else -> {}
                }

                findNavController().navigate(HypeActionQrScanToMain(0, null))
            } else {
                // Show error and keep scanning
                showErrorAndHideWithDelay(2000)
            }

            // On success this returns false, so the scanner view stops the camera instead of
            // requesting another frame. On failure it returns true to keep scanning.
            return !success
        }

        override fun onCameraError() {
            showErrorAndHideWithDelay(errorMillis = 3000)
        }
    }

    private var entryPoint: QrScanEntryPoint? = null

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach means the injected fields are set before the view
        // callbacks use them.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = QrScanViews.bind(view)
        views.qrScannerView.listener = ScanResultListener()

        // Without arguments the entry point stays null, so a successful scan navigates without
        // tracking any event.
        arguments?.let {
            entryPoint = QrScanFragmentArgs.fromBundle(it).entryPoint
        }
    }

    override fun onResume() {
        super.onResume()

        views.qrScannerView.resume()
    }

    override fun onPause() {
        super.onPause()

        views.qrScannerView.pause()
    }

    private fun showErrorAndHideWithDelay(errorMillis: Long) {
        views.errorTextView.apply {
            alpha = 1f
            visibility = View.VISIBLE
        }

        // Cancelling keeps an older delay from fading a newly shown error early. For example, if a
        // 2000 ms error is followed 1 s later by another, the second error still stays its full
        // time.
        errorJob?.cancel()
        errorJob = lifecycleScope.launch {
            delay(errorMillis)

            views.errorTextView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(HideAnimatorListener(views.errorTextView))
                    .start()
        }
    }
}
