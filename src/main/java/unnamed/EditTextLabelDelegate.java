/*
 * Accessibility delegate that lets the default node info be filled in, then marks the node as
 * labeled by the EditText inside owner's text input layout. The node stays unlabeled when that
 * EditText is absent.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class EditTextLabelDelegate extends View.AccessibilityDelegate {

    public final InputFieldDelegate owner;

    public EditTextLabelDelegate(InputFieldDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        EditText edittext = owner.textInputLayout.getEditText();
        if (edittext != null) {
            info.setLabeledBy(edittext);
        }
    }
}
