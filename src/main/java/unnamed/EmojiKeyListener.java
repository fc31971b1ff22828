/*
 * Wraps another KeyListener. Delete and forward-delete key-downs are first offered to
 * androidx.emoji2.text.f.a. If it reports the key handled, the key is consumed here. Every other
 * call, and any key it does not handle, goes unchanged to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final KeyState keyState;

    public EmojiKeyListener(KeyListener keyListener) {
        KeyState keyHandler = new KeyState();
        this.delegate = keyListener;
        this.keyState = keyHandler;
    }

    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    public final int getInputType() {
        return this.delegate.getInputType();
    }

    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        Object emojiCompat = androidx.emoji2.text.d.k;
        // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
        boolean handled;
        // The helper's third argument gives the direction: false for the backward delete key, true
        // for forward delete.
        if (i == 67) {
            handled = androidx.emoji2.text.f.a(editable, keyEvent, false);
        } else if (i == 112) {
            handled = androidx.emoji2.text.f.a(editable, keyEvent, true);
        } else {
            handled = false;
        }
        // A handled key updates the meta-key state as any keypress would and returns true, so the
        // wrapped listener never sees it.
        if (handled) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        return this.delegate.onKeyDown(view, editable, i, keyEvent);
    }

    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }

    public static final class KeyState {
    }
}
