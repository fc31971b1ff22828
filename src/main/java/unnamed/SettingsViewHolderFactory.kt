/*
 * Builds RecyclerView view holders for settings rows, choosing the layout and holder class from
 * the view type. Toggle-style types inflate the toggle layout and only wrap it in a holder. The
 * version, language, privacy, about and share types inflate the normal layout and fill in icon,
 * title, subtitle and click listener at creation. An unknown view type yields null.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.app.sports.api.data.LanguageInfo
import com.opera.app.sports.api.data.SupportedLocales

class SettingsViewHolderFactory : AdHolderCreator {

    override fun createViewHolder(@NonNull parent: RecyclerView, viewType: Int): ViewabilityViewHolder? {
        // lateinit holds here because every branch that reaches the final return assigns holder,
        // while the else branch returns early.
        lateinit var holder: ViewabilityViewHolder
        when (viewType) {
            SettingsType.TOGGLE_SETTING -> {
                // Inflated against the parent for its layout params but not attached, since the
                // RecyclerView adds item views itself.
                val view = Inflaters.inflate(
                    parent,
                    R.layout.item_view_toggle_setting, parent,
                    /* attachToRoot = */ false
                )
                // Passes 0 as the second argument, where the ALTERNATE_TOGGLE_SETTING branch
                // passes 1 to the same holder class.
                holder =
                    ToggleSettingViewHolder(
                        view, 0
                    )
            }
            SettingsType.VERSION -> {
                val view = Inflaters.inflate(
                    parent, R.layout.item_view_normal_setting, parent,
                    /* attachToRoot = */ false
                )
                holder =
                    VersionViewHolder(
                        view
                    )
                // The version row hides its icon and arrow and shows the installed package's
                // versionName as the subtitle. The !! on the package info throws if that lookup
                // returns null.
                view.findViewById<View>(R.id.setting_icon)!!.setVisibility(View.GONE)
                view.findViewById<View>(R.id.arrow)!!.setVisibility(View.GONE)
                (view.findViewById<View>(R.id.setting_title) as TextView).setText(R.string.settings_version)
                (view.findViewById<View>(R.id.setting_sub_title) as TextView).setText(
                    SystemInfoUtils.getPackageInfo(
                        view.context, view.context.packageName
                    )!!.versionName
                )
                view.setOnClickListener(VersionClickListener(view))
            }
            SettingsType.LANGUAGE -> {
                val view = Inflaters.inflate(
                    parent, R.layout.item_view_normal_setting, parent,
                    /* attachToRoot = */ false
                )
                holder =
                    LanguageViewHolder(
                        view
                    )
                (view.findViewById<View>(R.id.setting_icon) as ImageView).setImageResource(R.drawable.ic_language_setting)
                (view.findViewById<View>(R.id.setting_title) as TextView).setText(R.string.select_language)
                val subTitleTextView = view.findViewById<View>(R.id.setting_sub_title) as TextView

                // Without a locale map, the subtitle is hidden. With one, the subtitle shows the
                // name for the current locale key, or keeps the layout's own text when that key is
                // absent.
                val providedLocales: SupportedLocales = LocaleSettings.getSupportedLocales()
                if (providedLocales.localeMap == null) {
                    subTitleTextView.visibility = View.GONE
                } else {
                    val currentLocale =
                        ShareIntentLauncher.toLocaleKey(LocaleSettings.getCurrentLocale(view.context)) // get current language tag
                    val info: LanguageInfo? = providedLocales.localeMap.get(currentLocale)
                    if (info != null) {
                        subTitleTextView.text = info.name
                    }
                }

                view.setOnClickListener(ClickListenerAdapter(LanguageClickAction(0)))
            }
            SettingsType.ALTERNATE_TOGGLE_SETTING -> {
                val view = Inflaters.inflate(
                    parent,
                    R.layout.item_view_toggle_setting, parent,
                    /* attachToRoot = */ false
                )
                holder =
                    ToggleSettingViewHolder(
                        view, 1
                    )
            }
            // Normal rows get no content or listener here; only the holder is created.
            SettingsType.NORMAL_SETTING -> {
                val view = Inflaters.inflate(
                    parent, R.layout.item_view_normal_setting, parent,
                    /* attachToRoot = */ false
                )
                holder =
                    NormalViewHolder(
                        view
                    )
            }
            SettingsType.PRIVACY_POLICY -> {
                val view = Inflaters.inflate(
                    parent, R.layout.item_view_normal_setting, parent,
                    /* attachToRoot = */ false
                )
                // Privacy row: a fixed icon and title, no subtitle, and clicks routed through the
                // privacy policy action.
                holder =
                    PrivacyViewHolder(
                        view
                    )
                (view.findViewById<View>(R.id.setting_icon) as ImageView).setImageResource(R.drawable.ic_privacy_setting)
                (view.findViewById<View>(R.id.setting_title) as TextView).setText(R.string.privacy_policy)
                view.findViewById<View>(R.id.setting_sub_title)!!.setVisibility(View.GONE)
                view.setOnClickListener(ClickListenerAdapter(PrivacyPolicyClickAction(1)))
            }
            SettingsType.ABOUT_US -> {
                val view = Inflaters.inflate(
                    parent, R.layout.item_view_normal_setting, parent,
                    /* attachToRoot = */ false
                )
                // About row: a fixed icon and title, no subtitle, and its own click dispatcher
                // bound to the view.
                holder =
                    AboutViewHolder(
                        view
                    )
                (view.findViewById<View>(R.id.setting_icon) as ImageView).setImageResource(R.drawable.ic_about_us)
                (view.findViewById<View>(R.id.setting_title) as TextView).setText(R.string.about_us)
                view.findViewById<View>(R.id.setting_sub_title)!!.setVisibility(View.GONE)
                view.setOnClickListener(ClickDispatcher6(view, 11))
            }
            SettingsType.SHARE -> {
                val view = Inflaters.inflate(
                    parent, R.layout.item_view_normal_setting, parent,
                    /* attachToRoot = */ false
                )
                holder =
                    ShareViewHolder(
                        view
                    )
                (view.findViewById<View>(R.id.setting_icon) as ImageView).setImageResource(R.drawable.ic_share_setting)
                (view.findViewById<View>(R.id.setting_title) as TextView).setText(R.string.share)
                view.findViewById<View>(R.id.setting_sub_title)!!.setVisibility(View.GONE)
                // Unlike the about row, the share row also hides its arrow.
                view.findViewById<View>(R.id.arrow)!!.setVisibility(View.GONE)
                view.setOnClickListener(ClickDispatcher5(view, 12))
            }
            SettingsType.TOGGLE_ROW -> {
                val view = Inflaters.inflate(
                    parent,
                    R.layout.item_view_toggle_setting, parent,
                    /* attachToRoot = */ false
                )
                // The toggle row and toggle item types reuse the toggle layout, each with its own
                // holder type and no extra setup.
                holder =
                    ToggleRowViewHolder(
                        view
                    )
            }
            SettingsType.TOGGLE_ITEM -> {
                val view = Inflaters.inflate(
                    parent,
                    R.layout.item_view_toggle_setting, parent,
                    /* attachToRoot = */ false
                )
                holder =
                    ToggleItemViewHolder(
                        view
                    )
            }
            else -> {
                // Returning null for unrecognized types leaves handling to the caller.
                return null
            }
        }
        return holder
    }
}
