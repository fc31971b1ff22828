/*
 * Error overlay holding an icon, a reason, a guide and a retry button, which BaseWebView fills in
 * and shows on main-frame errors. Clicks on the retry button are forwarded to the delegate.
 */
package com.opera.app.sports.browser.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.R
import unnamed.ErrorPageListener

class ErrorPage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    lateinit var mErrorIcon: ImageView
    lateinit var mErrorReason: TextView
    lateinit var mErrorGuide: TextView
    lateinit var mRetryButton: TextView

    @JvmField
    var delegate: ErrorPageDelegate? = null

    var networkListener: ErrorPageListener? = null

    /**
     * The child views must exist in the inflated layout under these ids, or the !! calls throw,
     * and the lateinit fields cannot be used before this runs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mErrorIcon = findViewById<ImageView>(R.id.error_icon)!!
        mErrorReason = findViewById<TextView>(R.id.error_reason)!!
        mErrorGuide = findViewById<TextView>(R.id.error_guide)!!
        mRetryButton = findViewById<TextView>(R.id.refresh_button)!!
    }

    /**
     * This touches mRetryButton, so it must be called after inflation finishes.
     */
    fun setDelegate(delegate: ErrorPageDelegate) {
        this.delegate = delegate
        mRetryButton.setOnClickListener { this.delegate?.retryLoad() }
    }

    interface ErrorPageDelegate {
        fun retryLoad()
    }

    companion object {
        const val UNSET = 0
    }
}
