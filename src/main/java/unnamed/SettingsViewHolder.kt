/*
 * Binds one settings list row by picking a label and an icon from the item type and pushing them
 * into the row's ToggleLayout. It then copies the open state that the subclass reports and
 * registers a ClickDispatcher3 built from this holder as the click listener. Subclasses supply
 * only setOpened and isOpened, while the final onItemBound keeps the same binding steps for every
 * subclass.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.opera.app.sports.R
import com.opera.app.sports.custom_views.ToggleLayout

abstract class SettingsViewHolder(itemView: View): ViewabilityViewHolder(itemView) {

    /**
     * This is looked up once at construction, and the !! throws if the row layout has no view with
     * this id.
     */
    val toggleLayout: ToggleLayout = itemView.findViewById<ToggleLayout>(R.id.toggle_layout)!!

    abstract fun setOpened(opened: Boolean)

    abstract fun isOpened(): Boolean


    final override fun onItemBound(item: ListItem) {
        val context = itemView.context
        // The cast throws ClassCastException if any other ListItem type is bound to this holder.
        item as SettingsItem

        val name = when(item.type) {
            SettingsItem.NOTIFICATIONS -> context.getString(R.string.notifications)
            SettingsItem.NEWSBAR -> context.getString(R.string.newsbar)
            SettingsItem.SELECT_LANGUAGE -> context.getString(R.string.select_language)
            SettingsItem.DARK_MODE -> context.getString(R.string.dark_mode)
            SettingsItem.PRIVACY_POLICY -> context.getString(R.string.privacy_policy)
            SettingsItem.ABOUT_US -> context.getString(R.string.about_us)
            SettingsItem.SHARE -> context.getString(R.string.share)
            SettingsItem.VERSION -> context.getString(R.string.settings_version)
            // Two types show fixed untranslated text instead of string resources, and any unlisted
            // type gets an empty label.
            SettingsItem.TEST_SERVER -> "Use test server"
            SettingsItem.ADS_PROVIDER_INDICATOR -> "show ads provider indicator"
            else -> ""
        }
        toggleLayout.name = name

        // DARK_MODE, VERSION, TEST_SERVER and ADS_PROVIDER_INDICATOR fall into else, so their rows
        // show no icon.
        val drawable = when(item.type) {
            SettingsItem.NOTIFICATIONS -> ContextCompat.getDrawable(context, R.drawable.ic_notifications_setting)
            SettingsItem.NEWSBAR -> ContextCompat.getDrawable(context, R.drawable.ic_news_bar_setting)
            SettingsItem.SELECT_LANGUAGE -> ContextCompat.getDrawable(context, R.drawable.ic_language_setting)
            SettingsItem.PRIVACY_POLICY -> ContextCompat.getDrawable(context, R.drawable.ic_privacy_setting)
            SettingsItem.ABOUT_US -> ContextCompat.getDrawable(context, R.drawable.ic_splash_logo)
            SettingsItem.SHARE -> ContextCompat.getDrawable(context, R.drawable.ic_share_setting)
            else -> null
        }
        toggleLayout.drawable = drawable

        // The open state is read from the subclass on every bind, so a recycled row does not keep
        // the previous item's toggle state.
        toggleLayout.isOpened = isOpened()
        toggleLayout.setOnClickListener(ClickDispatcher3(this, 17))
    }
    companion object {
        const val VIEW_TYPE = 0
    }
}
