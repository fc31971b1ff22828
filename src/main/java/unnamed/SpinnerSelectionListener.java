/*
 * Shows the selection highlight again in the owning ListPopup's drop-down list when an item is
 * selected; nothing-selected events are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ListPopup owner;

    public SpinnerSelectionListener(ListPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // -1 is AdapterView's invalid position, meaning no real item was chosen.
        if (position != -1) {
            PopupListView it = this.owner.dropDownList;
            if (it != null) {
                it.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
