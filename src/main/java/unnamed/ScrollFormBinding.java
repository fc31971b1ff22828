/*
 * Holds references to the views of a layout rooted in a ScrollView, including two buttons, a
 * Material text input field with its TextInputLayout, a ProgressBar and text views. Callers use
 * the public final fields directly.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView appBackInfoFail;

  @NonNull
  public final Button approve;

  @NonNull
  public final TextInputEditText approveCode;

  @NonNull
  public final TextInputLayout approveError;

  @NonNull
  public final Button reject;

  @NonNull
  public final LinearLayout select;

  @NonNull
  public final ProgressBar syncProgress;

  @NonNull
  public final TextView updateText;

  public ScrollFormBinding(@NonNull ScrollView rootView, @NonNull TextView appBackInfoFail,
      @NonNull Button approve, @NonNull TextInputEditText approveCode,
      @NonNull TextInputLayout approveError, @NonNull Button reject, @NonNull LinearLayout select,
      @NonNull ProgressBar syncProgress, @NonNull TextView updateText) {
    this.rootView = rootView;
    this.appBackInfoFail = appBackInfoFail;
    this.approve = approve;
    this.approveCode = approveCode;
    this.approveError = approveError;
    this.reject = reject;
    this.select = select;
    this.syncProgress = syncProgress;
    this.updateText = updateText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ScrollView root typed as View, as the ViewBinding contract expects.
    return rootView;
  }
}
