/*
 * Splash screen step that inflates the privacy layout, pads its top by the status bar height, and
 * wires the settings and allow buttons to the delegator.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R

class SplashPrivacyView(
    context: FragmentActivity,
    private val container: ViewGroup,
    internal val splashDelegator: SplashDelegator,
) : SplashViewHolder() {

    private val context: Context = context

    override fun createView(): View {
        // With attachToRoot false, the container only supplies layout params, so the returned view
        // is not yet added to it.
        val view = LayoutInflater.from(context).inflate(R.layout.splash_privacy_layout, container, false)
        view.setPadding(0, ViewUtils.getStatusBarHeight(), 0, 0)
        // The !! throws if the layout has no button with this id.
        view.findViewById<View>(R.id.privacy_settings_button)!!.setOnClickListener(ClickListenerAdapter {
            splashDelegator.privacySettings()
        })
        view.findViewById<View>(R.id.privacy_allow_button)!!.setOnClickListener(ClickListenerAdapter {
            splashDelegator.requestPrivacyAuthorization()
        })
        return view
    }
}
