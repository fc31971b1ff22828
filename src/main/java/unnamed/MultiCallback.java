package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.opera.app.sports.ads.AdItem;
import com.opera.hype.image.editor.SidebarController;

import java.util.EnumSet;
import java.util.function.Predicate;

/**
 * A test chosen by kind, with target as its context. Kind 20: target is an ad request's
 * AdRequestState, and an ad item passes when the state is enabled and allows the item's provider
 * and format. As a menu listener, kind 24: target is the image editor's SidebarController, and a
 * picked font preset is applied.
 */
public final class MultiCallback implements Predicate<Object>, PopupMenu.OnMenuItemClickListener {
    public final Object target;
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 20: {
                PlacementAdProvider.AdRequestState state = (PlacementAdProvider.AdRequestState) target;
                AdItem item = (AdItem) value;
                EnumSet<AdType> types = state.typesByProvider.get(item.loader);
                return state.enabled && types != null && types.contains(item.adType);
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 24:
                return ((SidebarController) target).onFontPresetClick(item);
            default:
                return false;
        }
    }
}
