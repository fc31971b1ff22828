package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.opera.app.sports.ads.AdController

/**
 * A page with more native ads of one ad location: the location comes in its arguments
 * ("pi_ad_config_name", read by AdConfigBundles), the ads from its [adController] (a plain field,
 * not saved with the arguments).
 */
class ShowMoreNativeAdFragment : Fragment() {

    var adController: AdController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val location = arguments?.let(AdConfigBundles::getAdConfig) as? AdLocation ?: return
        adController?.show(view as ViewGroup, location)
    }

    override fun onDestroyView() {
        adController?.dismiss()
        super.onDestroyView()
    }
}
