package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The settings list's version row: its [TAPS]th tap adds the developer switches (test server, ads provider
 * indicator) to the list the row is in.
 */
class VersionClickListener(private val view: View) : View.OnClickListener {
    private var taps = 0

    override fun onClick(v: View) {
        if (++taps != TAPS) return
        val list = view.parent as? RecyclerView ?: return
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as ConcatenatedAdapter).itemsProvider as ItemList<ListItem>
        items.add(SettingsItem(SettingsItem.TEST_SERVER))
        items.add(SettingsItem(SettingsItem.ADS_PROVIDER_INDICATOR))
    }

    companion object {
        const val TAPS = 7
    }
}
