/*
 * Shows a full-width promotional dialog for a configured entry and decides when it may appear.
 * EntryDialogLauncher picks the active "dialog" config for a page, applies a minimum interval
 * between showings and a maximum show count, both kept in per-page SharedPreferences. It passes
 * the config's picture, text, landing page and title to the dialog through its arguments Bundle.
 * onCreate reads them back into fields, onCreateView binds them to the views, and onClick logs the
 * origin and posts an OpenUrlOperation.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.opera.app.sports.R
import com.opera.app.sports.browser.OpenUrlOperation
import java.util.concurrent.TimeUnit

class EventEntranceDialog : DialogFragment(), View.OnClickListener {
    private var backgroundUrl: String? = null
    private var buttonText: String? = null
    private var landingPageUrl: String? = null
    private var titleText: String? = null
    private var logOrigin: String? = null

    companion object {
        private const val DEFAULT_INT = 0
    }

    /**
     * Shared by the button container and the background image; the close view only dismisses. Each
     * follow-up step is skipped when its argument was absent from the Bundle.
     */
    override fun onClick(v: View) {
        dismiss()
        logOrigin?.let {
            val bundle = bundleOf("origin" to it)
            AppServices.getFirebaseAnalytics().logEvent("entry_click", bundle)
        }
        landingPageUrl?.let {
            EventBus.post(
                OpenUrlOperation(
                    it, titleText, null, OpenUrlOperation.Origin.ACTIVITY
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // Keys must match those written by showIfEligible, including the mixed-case
        // "landPage_url".
        backgroundUrl = arguments?.getString("background_url");
        buttonText = arguments?.getString("button_text")
        landingPageUrl = arguments?.getString("landPage_url")
        titleText = arguments?.getString("title_text")
        logOrigin = arguments?.getString("log_origin")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(false)
        val view = inflater.inflate(
            R.layout.event_entrance_dialog_layout, container, false
        )
        val icon = view.requireViewById<ImageView>(R.id.event_dialog_bg)
        // The image box is the screen width minus a 16dp margin on each side, and 1.25 times as
        // tall; e.g. a 1080px screen with a 40px margin gives 1000×1250.
        backgroundUrl?.let { url ->
            val value = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(16f).toInt() * 2
            val dw = (value * 1.25).toInt()
            ViewUtils.setViewSize(icon, value, dw)
            val val1 =
                icon.resources.getDimensionPixelOffset(R.dimen.card_bg_bottom_shadow_height)
            ViewUtils.loadImage(icon, url, 0, 0, RoundedCornersTransformation(val1))
        }
        val button = view.requireViewById<TextView>(R.id.event_dialog_btn)
        button.text = buttonText
        val dialogBtnLayout: View = view.requireViewById(R.id.event_dialog_btn_container)
        dialogBtnLayout.setOnClickListener(this)
        val eventBtn: View = view.requireViewById(R.id.event_dialog_close)
        eventBtn.setOnClickListener {
            dismiss()
        }
        icon.setOnClickListener(this)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to the same box as the image. The window is null until the dialog
        // exists, hence onStart.
        dialog?.window?.let {
            val width = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(16f).toInt() * 2
            val height = (width * 1.25).toInt()
            it.setLayout(width, height)
        }
    }

    object EntryDialogLauncher {
        fun showIfEligible(fragmentManager: FragmentManager, entryPage: EventEntranceSettings.Placement) {
            val offlineState = AppServices.eventEntranceProvider.get() as EventEntranceSettings
            val infos = offlineState.configInfos
            // Seconds, to match startTime, endTime and the interval converted below.
            val currentTime = System.currentTimeMillis() / 1000
            if (infos == null) {
                return
            }
            // Takes only the first matching config; with none, nothing is shown.
            val entryConfig = infos.find {
                it.entryType == "dialog"
                        && it.entryExtra.pageShowName == entryPage.pageName &&
                        currentTime < it.endTime
            } ?: return
            if (entryConfig.endTime < currentTime || entryConfig.startTime > currentTime) {
                return
            }
            val extra = entryConfig.entryExtra
            // All four extras are required; if any is missing, no dialog is shown.
            if (extra.picture == null || extra.text == null || extra.intervalHours == null
                || extra.maxCount == null
            ) {
                return
            }
            val context = AppServices.getAppContext()
            val sp =
                context.getSharedPreferences(entryPage.pageName, Context.MODE_PRIVATE)
            // Stored as "<id>-<count>"; e.g. "42-2" means config 42 was shown twice. When the
            // active config id differs, the page's prefs are cleared so time and count restart.
            var lastCache = sp.getString("dialog_entry_cache_count", null)
            val lastCacheId = lastCache?.substring(0, lastCache.indexOf("-"))
            if (entryConfig.id != lastCacheId) {
                sp.edit().clear().apply()
                lastCache = null
            }
            val last = sp.getLong("dialog_entry_cache_time", 0)
            // With intervalHours 24 the interval is 86400s, so a dialog shown at time t blocks new
            // ones until t+86400.
            if (last > 0) {
                val interval = TimeUnit.HOURS.toSeconds(extra.intervalHours)
                if (last + interval > currentTime) {
                    return
                }
            }
            var showedCount = lastCache?.substring(lastCache.indexOf("-") + 1)?.toInt()
            // With maxCount 3 and a stored count of 3 this returns; otherwise the count becomes 1
            // on first show or the stored count plus one.
            if (showedCount != null && showedCount >= extra.maxCount) {
                return
            } else {
                showedCount = if (showedCount == null) {
                    1
                } else {
                    showedCount + 1
                }
            }
            val dialog = EventEntranceDialog()
            val bundle = Bundle()
            bundle.putString("background_url", extra.picture)
            bundle.putString("button_text", extra.text)
            bundle.putString("landPage_url", entryConfig.landingPage)
            bundle.putString("title_text", entryConfig.entryName)
            bundle.putString("log_origin", "${entryConfig.entryType}_${entryPage.pageName}")
            dialog.arguments = bundle
            dialog.show(fragmentManager, "")
            // Time and count are saved only after show() is called, so the next call sees this
            // showing.
            sp.edit().putLong("dialog_entry_cache_time", currentTime)
                .putString("dialog_entry_cache_count", "${entryConfig.id}-$showedCount").apply()
        }
    }
}
