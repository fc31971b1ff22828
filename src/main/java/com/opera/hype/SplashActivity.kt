/*
 * SplashActivity sends logged-in users straight to MainActivity and shows a short logo animation
 * to everyone else before doing the same. Injection runs before super.onCreate so that prefs is
 * set when it is read. The animation starts only once the activity is resumed, and it suspends its
 * coroutine until the small logo's fade ends. launchMainActivity then retargets the incoming
 * intent, picks a slide-in transition when MainActivity's theme has the bottom sheet attribute,
 * and finishes the splash.
 */
package com.opera.hype

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ActivityHooks
import unnamed.ActivityHost
import unnamed.AppComponentHolder
import unnamed.ContinuationAnimatorListener
import unnamed.SplashBinding
import unnamed.hasBottomSheetAttr

class SplashActivity : ActivityHost() {
    @Inject
    lateinit var prefs: HypePreferences
    lateinit var views: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentHolder.component().injectSplashActivity(this)
        super.onCreate(savedInstanceState)

        // Returning here skips setContentView, so views stays uninitialized on this path.
        if (prefs.isLoggedIn()) {
            launchMainActivity()
            return
        }

        views = SplashBinding.inflate(layoutInflater)
        setContentView(views.root)
        lifecycleScope.launch {
            lifecycle.withResumed {
                // withResumed takes a non-suspending block, so the animation runs in a new
                // coroutine; lifecycleScope cancels it if the activity is destroyed.
                lifecycleScope.launch {
                    playSplashAnimation()
                    launchMainActivity()
                }
                Unit
            }
        }
    }

    fun launchMainActivity() {
        val component = ComponentName(this, MainActivity::class.java)
        // Changes and reuses the incoming intent, so its extras and data reach MainActivity.
        val intent = this.intent.setComponent(component)
        val mainActivityTheme = try {
            val activityInfo =
                if (Build.VERSION.SDK_INT >= 33) packageManager.getActivityInfo(
                    component,
                    PackageManager.ComponentInfoFlags.of(0)
                ) else @Suppress("DEPRECATION") packageManager.getActivityInfo(component, 0)
            val themeId = activityInfo.themeResource
            ContextThemeWrapper(this, themeId).theme
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing component leaves the theme null, which falls back to the default
            // transition.
            null
        }
        val options = if (mainActivityTheme != null && mainActivityTheme.hasBottomSheetAttr()) {
            ActivityOptions.makeCustomAnimation(
                this,
                R.anim.hype_slide_in_bottom,
                R.anim.hype_splash_exit
            ).toBundle()
        } else {
            null
        }
        startActivity(intent, options)
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        ActivityHooks.instance.onAttachBaseContext(this)
    }

    // Resumes once the small logo has faded in.
    private suspend fun playSplashAnimation() {
        suspendCancellableCoroutine<Unit> { cont ->
            views.smallHypeLogo.alpha = 0f

            views.bigHypeLogo.startAnimation(
                AnimationUtils.loadAnimation(
                    this@SplashActivity,
                    R.anim.hype_slide_in_overshoot
                )
            )

            AnimationUtils.loadAnimation(this@SplashActivity, R.anim.hype_slide_in_overshoot)
                .apply { startOffset = 700L }.let { views.onboardingHeaderTv.startAnimation(it) }

            // Timing: the big logo animates at once, the header after 700 ms, and the small logo
            // fades in after 2100 ms (3 × 700); only this last animation holds cont.
            views.smallHypeLogo.animate()
                .alpha(1f)
                .setStartDelay(3 * 700L)
                .setListener(ContinuationAnimatorListener(cont))
                .start()
        }
    }
}
