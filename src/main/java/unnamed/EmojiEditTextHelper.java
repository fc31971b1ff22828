/*
 * Adds emoji support to an EditText. Key listeners and input connections are wrapped in
 * emoji-aware types. An enabled flag on the EmojiTextWatcher held by the EmojiTextHelper is read
 * from XML attributes and can be toggled. A change of that flag unregisters the watcher's init
 * callback from EmojiCompat, and turning it on also reports EmojiCompat's current load state to
 * the watcher.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiEditTextHelper {
   @NonNull
   public final EditText editText;
   @NonNull
   public final EmojiTextHelper emojiHelper;

   public EmojiEditTextHelper(@NonNull EditText editText) {
      this.editText = editText;
      this.emojiHelper = new EmojiTextHelper(editText);
   }

   /**
    * NumberKeyListener instances, existing EmojiKeyListener wrappers and null come back as they
    * are; any other listener is wrapped once, so calling this again on a wrapped listener never
    * stacks wrappers.
    */
   public final KeyListener filterKeyListener(KeyListener keyListener) {
      Object result = keyListener;
      if(!(keyListener instanceof NumberKeyListener)) {
         if(keyListener instanceof EmojiKeyListener) {
            result = keyListener;
         } else if(keyListener == null) {
            result = null;
         } else {
            result = keyListener;
            if(!(keyListener instanceof NumberKeyListener)) {
               result = new EmojiKeyListener(keyListener);
            }
         }
      }

      return (KeyListener)result;
   }

   public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
      TypedArray array = this.editText.getContext().obtainStyledAttributes(attrs, StyleableAttrs.textViewAttrs, defStyleAttr, 0);

      boolean enabled;
      try {
        // Attribute index 21 of the styled array defaults to true when absent; the array is
        // recycled in finally even if reading throws.
        if (array.hasValue(21)) {
          enabled = array.getBoolean(21, true);
        } else {
          enabled = true;
        }
      } finally {
         array.recycle();
      }

      this.setEnabled(enabled);
   }

   /**
    * Null stays null and an existing EmojiInputConnection is reused; otherwise the connection is
    * wrapped together with the helper's EditText and the editor info.
    */
   public final InputConnection onCreateInputConnection(InputConnection connection, @NonNull EditorInfo info) {
      EmojiTextHelper helper = this.emojiHelper;
      Object result;
      if(connection == null) {
         result = null;
      } else {
         EmojiTextHelper.HelperImpl impl = helper.impl;
         result = connection;
         if(!(connection instanceof EmojiInputConnection)) {
            result = new EmojiInputConnection(impl.editText, connection, info);
         }
      }

      return (InputConnection)result;
   }

   public final void setEnabled(boolean enabled) {
      EmojiTextWatcher textWatcher = this.emojiHelper.impl.textWatcher;
      // Nothing happens when the flag already matches, so repeated calls with the same value are
      // no-ops.
      if(textWatcher.enabled != enabled) {
         if(textWatcher.initCallback != null) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            EmojiTextWatcher.WatcherInitCallback initCallback = textWatcher.initCallback;
            MiscUtils.checkNotNullNamed(initCallback, "initCallback cannot be null");
            // The callback is removed while EmojiCompat's init write lock is held; the lock is
            // released in finally.
            ReentrantReadWriteLock initLock = emojiCompat.mInitLock;
            ((ReadWriteLock)initLock).writeLock().lock();

            try {
               emojiCompat.mInitCallbacks.remove(initCallback);
            } finally {
               ((ReadWriteLock)initLock).writeLock().unlock();
            }
         }

         textWatcher.enabled = enabled;
         if(enabled) {
            int loadState = EmojiCompat.get().getLoadState();
            EmojiTextWatcher.onEnabledChanged(textWatcher.editText, loadState);
         }
      }

   }
}
