package unnamed

import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.nativead.MediaView
import com.opera.app.sports.custom_views.ExtraClickCardView

/** Binds an AdMob native ad into its card ([layout]): the card, its media view and its action button. */
class AdCardBinder(
    val layout: ViewBinding,
    val cardView: ExtraClickCardView,
    val mediaView: MediaView,
    val actionButton: Button,
) {
    companion object {
        /**
         * Views at most this tall (px) in the card's top-right corner keep their clickability (the AdChoices
         * badge); a guess, the first commit holds no value.
         */
        const val MAX_CORNER_VIEW_SIZE = 100

        /** How near (px) to the card's top and right edges such a corner view must sit; a guess as above. */
        const val CORNER_MARGIN = 20
    }
}
