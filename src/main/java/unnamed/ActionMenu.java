/*
 * Android Menu type with no added members.
 */
package unnamed;

import android.view.Menu;

public interface ActionMenu extends Menu {}
