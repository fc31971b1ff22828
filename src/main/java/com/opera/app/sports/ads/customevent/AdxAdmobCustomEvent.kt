/*
 * Handles interstitial and native requests through the mediation custom event interfaces, using wd
 * objects. requestInterstitialAd keeps its wd in mInterstitialAdLoader so that showInterstitial
 * can read it later. requestNativeAd either starts a new wd that it does not store or reports an
 * l9 error at once. The version methods parse fixed dotted strings into hd7 values.
 */
package com.opera.app.sports.ads.customevent

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventNative
import unnamed.be
import unnamed.cm4
import unnamed.d81
import unnamed.e81
import unnamed.fa3
import unnamed.hd7
import unnamed.l9
import unnamed.p9
import unnamed.qa4
import unnamed.rl9
import unnamed.wd
import unnamed.x99
import unnamed.xb
import unnamed.xd
import unnamed.ya4
import unnamed.yd
import unnamed.yj9
import unnamed.z99
import unnamed.zd

@Keep
class AdxAdmobCustomEvent : xb(), CustomEventInterstitial, CustomEventNative {
    private var mInterstitialAdLoader: wd? = null

    /**
     * Splits "1.12.1" on literal dots, which gives hd7(1, 12, 1); fewer than three parts would
     * give hd7(0, 0, 0).
     */
    override fun getSDKVersionInfo(): hd7 {
        val splits = "1.12.1".split(Regex("\\."))
        return if (splits.size >= 3) {
            hd7(splits[0].toInt(), splits[1].toInt(), splits[2].toInt())
        } else {
            hd7(0, 0, 0)
        }
    }

    /**
     * The third part is multiplied by 100, so "2.7.0" gives hd7(2, 7, 0), and a patch of 1 would
     * give 100.
     */
    override fun getVersionInfo(): hd7 {
        val splits = "2.7.0".split(Regex("\\."))
        return if (splits.size >= 3) {
            hd7(splits[0].toInt(), splits[1].toInt(), splits[2].toInt() * 100)
        } else {
            hd7(0, 0, 0)
        }
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: fa3,
        list: List<ya4>
    ) {
    }

    /**
     * After this, showInterstitial does nothing until another requestInterstitialAd.
     */
    override fun onDestroy() {
        mInterstitialAdLoader = null
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun requestInterstitialAd(
        context: Context,
        listener: d81,
        serverParameter: String?,
        mediationAdRequest: qa4,
        customEventExtras: Bundle?
    ) {
        // Each call replaces the stored wd, so showInterstitial acts only on the latest request.
        wd(context, serverParameter, yd(listener))
            .also { mInterstitialAdLoader = it }
            .a(xd(p9.INTERSTITIAL))
    }

    override fun requestNativeAd(
        context: Context,
        customEventNativeListener: e81,
        serverParameter: String?,
        adRequest: cm4,
        extras: Bundle?
    ) {
        val yBAdRequest = be()
        // The cast throws ClassCastException unless adRequest is a z99; later reads of adRequest.g
        // rely on that smart cast.
        yBAdRequest.b = !(adRequest as z99).g().a
        // When g lacks "6", nothing is loaded: an l9 with code 1 and DOMAIN goes to e on the
        // listener's x, which needs the listener to be an rl9 and x to be an x99.
        if (adRequest.g.contains("6")) {
            wd(context, serverParameter, zd(customEventNativeListener)).a(yBAdRequest)
        } else {
            val error = l9(1, "Sample SDK returned an error: REQUEST_FAILD", DOMAIN, null)
            val listener = customEventNativeListener as rl9
            yj9.b("Custom event adapter called onAdFailedToLoad.")
            (listener.x as x99).e(error)
        }
    }

    override fun showInterstitial() {
        // Does nothing unless a stored wd exists, its d and d.G are non-null, and G.d() returns
        // true.
        val loader = mInterstitialAdLoader
        if (loader != null) {
            val ad = loader.d
            if (ad != null) {
                val presenter = ad.G
                if (presenter != null && presenter.d()) {
                    val loadedAd = loader.d!!
                    val loadedPresenter = loadedAd.G
                    // Only show when nothing is being shown yet
                    if (loadedPresenter != null && loadedPresenter.a() == null) {
                        loadedPresenter.c(loadedAd.h)
                    }
                }
            }
        }
    }

    companion object {
        const val DOMAIN = "com.opera.app.sports.ads.customevent"

        private const val TAG = "AdxAdmobCustomEvent"
    }
}
