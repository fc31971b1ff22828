/*
 * TextWatcher that asks the owner's text view to lay itself out again on every text change; the
 * before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class LayoutOnTextChangedWatcher implements TextWatcher {
    public final TextBoxController owner;

    public LayoutOnTextChangedWatcher(TextBoxController controller) {
        this.owner = controller;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs on each edit, after the characters change.
        this.owner.getViews().textView.requestLayout();
    }
}
