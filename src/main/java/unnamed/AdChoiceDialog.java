package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A dialog of the ad choice menu: content is its inflated layout, where the caller adds its rows.
 */
public final class AdChoiceDialog {
    @NonNull
    public final Dialog dialog;
    @NonNull
    public final ViewGroup content;

    public AdChoiceDialog(@NonNull Context context, int layoutId) {
        this.dialog = new Dialog(context);
        this.content = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        this.dialog.setContentView(this.content);
    }
}
