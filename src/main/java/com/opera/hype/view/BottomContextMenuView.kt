/*
 * Shows a menu's items as a horizontal row of buttons, each with an icon above its title, and
 * never uses more than four slots. Each setMenu call rebuilds the row from scratch. When the menu
 * has more than four items, the first three get buttons, a fourth "more" button is added, and the
 * remaining items are kept in overflowItems. Each item button's click listener is built with this
 * view. onMenuItemClick passes clicks on to menuItemClickListener and returns false when none is
 * set.
 */
package com.opera.hype.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.opera.app.sports.R

import unnamed.MenuItemBinding
import unnamed.MenuItemClickListener
import unnamed.MoreOptionsClickListener
import unnamed.getMenuItems
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

class BottomContextMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), MenuItem.OnMenuItemClickListener {

    /**
     * Receives the item clicks that onMenuItemClick passes on; while it is null, every click is
     * reported as unhandled.
     */
    var menuItemClickListener: MenuItem.OnMenuItemClickListener? = null
    /**
     * Items that did not fit in the row. It is cleared at the start of every setMenu call and
     * filled only when the menu has more than MAX_ITEMS items.
     */
    val overflowItems = arrayListOf<MenuItem>()

    init {
        orientation = DEFAULT_ORIENTATION
        gravity = Gravity.CENTER_VERTICAL

        // Makes the row consume touches that land between item buttons, so they do not reach views
        // behind it.
        isClickable = true
    }

    /**
     * Inflates one item layout without attaching it, so the caller adds it itself. The icon
     * becomes the title's top compound drawable, and the view id is set to the given id.
     */
    private fun createMenuItemView(
        id: Int,
        title: CharSequence?,
        icon: Drawable?,
        listener: View.OnClickListener?
    ): FrameLayout {
        val itemBinding = MenuItemBinding.inflate(LayoutInflater.from(context), this, false)
        itemBinding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)
        itemBinding.title.text = title
        itemBinding.root.setOnClickListener(listener)
        itemBinding.root.id = id

        // Reads the title's current compound drawable tint and reapplies it through
        // TextViewCompat. It uses the platform getter from API N upward and the support getter
        // below that.
        TextViewCompat.setCompoundDrawableTintList(
            itemBinding.title, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemBinding.title.compoundDrawableTintList
            } else {
                itemBinding.title.supportCompoundDrawablesTintList
            }
        )
        return itemBinding.root
    }

    override fun onMenuItemClick(item: MenuItem): Boolean =
        menuItemClickListener?.onMenuItemClick(item) ?: false

    fun setMenu(menu: Menu?) {
        removeAllViews()
        overflowItems.clear()

        val items = menu.getMenuItems()
        // Example: with 4 items, four buttons are added and there is no overflow. With 6 items,
        // items 0 to 2 get buttons, then the more button is added, and items 3 to 5 go to
        // overflowItems.
        if (items.size <= MAX_ITEMS) {
            items.forEach {
                createMenuItemView(it.itemId, it.title, it.icon, MenuItemClickListener(10, this, it))
                    .apply {
                        isEnabled = it.isEnabled
                        this@BottomContextMenuView.addView(this)
                    }
            }
        } else {
            // Only MAX_ITEMS - 1 item buttons are added here, which leaves the last slot for the
            // more button.
            items.subList(0, MAX_ITEMS - 1).forEach { item ->
                createMenuItemView(item.itemId, item.title, item.icon, MenuItemClickListener(10, this, item)).apply {
                    isEnabled = item.isEnabled
                    this@BottomContextMenuView.addView(this)
                }
            }
            createMenuItemView(
                R.id.hype_context_menu_more_options,
                context.getString(R.string.hype_message_menu_button_more),
                ContextCompat.getDrawable(context, R.drawable.hype_ic_more_horizontal_24dp),
                MoreOptionsClickListener(this, 1)
            ).apply {
                this@BottomContextMenuView.addView(this)
            }
            // The overflow starts at index MAX_ITEMS - 1, where the sublist of shown items ended,
            // so no item is dropped or repeated.
            items.subList(MAX_ITEMS - 1, items.size).forEach { overflowItems.add(it) }
        }
    }

    companion object {
        private const val MAX_ITEMS = 4
        private const val DEFAULT_ORIENTATION = HORIZONTAL
    }
}
