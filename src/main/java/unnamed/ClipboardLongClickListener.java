/*
 * Long-click listener that copies a fixed string to the system clipboard as plain text with an
 * empty label.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public final class ClipboardLongClickListener implements View.OnLongClickListener {
    public final Context context;
    public final String text;

    public ClipboardLongClickListener(Context context, String str) {
        this.context = context;
        this.text = str;
    }

    @Override
    public final boolean onLongClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
        // If the clipboard service is unavailable, nothing is copied, but the long click is still
        // reported as handled by returning true.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", this.text));
        }
        return true;
    }
}
