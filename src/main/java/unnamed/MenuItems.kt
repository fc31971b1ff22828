package unnamed

import android.view.Menu
import android.view.MenuItem

/** The items of this menu in menu order; none for a null menu. */
fun Menu?.getMenuItems(): List<MenuItem> =
    if (this == null) emptyList() else (0 until size()).map { getItem(it) }
