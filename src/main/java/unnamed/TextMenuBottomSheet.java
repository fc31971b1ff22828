/*
 * Bottom-sheet menu whose items are single text rows built from one layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class TextMenuBottomSheet extends BottomSheetMenu {
    @NonNull
    public final void addMenuItem(int textId) {
        MenuSheetLayout menuHost = this.sheet;
        LinearLayout container = menuHost.getItemContainer();
        // Inflated with the container as parent so its layout parameters apply, but not attached;
        // the view is added separately below.
        View menuItem = inflater.inflate(R.layout.text_menu_item, container, false);

        ((TextView) menuItem.findViewById(R.id.text)).setText(textId);
        // The string resource id doubles as the view id, so the sheet, set as click listener,
        // receives views whose ids are the string ids.
        menuItem.setId(textId);
        menuItem.setOnClickListener(menuHost);

        menuHost.items.addView(menuItem);
    }

    public TextMenuBottomSheet(Context context, MenuDialogs.ButtonMenu.OnButtonClickListener menuButtonsOnClickListener) {
        super(context, menuButtonsOnClickListener);
    }

    public interface TextMenuHost {
    }
}
