/*
 * Binds a row layout rooted in a StylingConstraintLayout to its six child views: three image
 * marks, a label, a value text and a strikethrough view. The static bind method looks up each
 * child by resource ID under the given view. It builds the binding only when all six are found.
 * The first one missing makes it throw with that ID's resource name.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.opera.android.theme.customviews.StylingConstraintLayout;
import com.opera.android.theme.customviews.StylingImageView;
import com.opera.android.theme.customviews.StylingTextView;
import com.opera.app.sports.R;

public final class ValueRowBinding implements ViewBinding {
  @NonNull
  public final StylingConstraintLayout root;

  @NonNull
  public final StylingImageView decreasedMark;

  @NonNull
  public final StylingImageView increasedMark;

  @NonNull
  public final StylingImageView invalidMark;

  @NonNull
  public final StylingTextView label;

  @NonNull
  public final View strikethrough;

  @NonNull
  public final StylingTextView value;

  public ValueRowBinding(@NonNull StylingConstraintLayout view0,
                          @NonNull StylingImageView decreasedMark, @NonNull StylingImageView increasedMark,
                          @NonNull StylingImageView invalidMark, @NonNull StylingTextView label,
                          @NonNull View strikethrough, @NonNull StylingTextView value) {
    root = view0;
    this.decreasedMark = decreasedMark;
    this.increasedMark = increasedMark;
    this.invalidMark = invalidMark;
    this.label = label;
    this.strikethrough = strikethrough;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ValueRowBinding bind(@NonNull View view) {
    // Holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup leaves this labeled block on null. The block can only end through the return or
    // a break, so the throw below runs only for a missing view.
    missingId: {
      id = R.id.decreased_mark;
      // The cast assumes the found view has the expected type. A view of another type fails with
      // ClassCastException, not the missing-view error.
      StylingImageView decreasedMark = (StylingImageView) MiscUtils.findViewInChildren(view, R.id.decreased_mark);
      if (decreasedMark == null) {
        break missingId;
      }

      id = R.id.increased_mark;
      StylingImageView increasedMark = (StylingImageView) MiscUtils.findViewInChildren(view, R.id.increased_mark);
      if (increasedMark == null) {
        break missingId;
      }

      id = R.id.invalid_mark;
      StylingImageView invalidMark = (StylingImageView) MiscUtils.findViewInChildren(view, R.id.invalid_mark);
      if (invalidMark == null) {
        break missingId;
      }

      id = R.id.label;
      StylingTextView label = (StylingTextView) MiscUtils.findViewInChildren(view, R.id.label);
      if (label == null) {
        break missingId;
      }

      id = R.id.strikethrough;
      // No cast here, since the strikethrough field is a plain View.
      View strikethrough = MiscUtils.findViewInChildren(view, R.id.strikethrough);
      if (strikethrough == null) {
        break missingId;
      }

      id = R.id.value;
      StylingTextView value = (StylingTextView) MiscUtils.findViewInChildren(view, R.id.value);
      if (value == null) {
        break missingId;
      }

      // This cast requires the passed view itself to be a StylingConstraintLayout.
      return new ValueRowBinding((StylingConstraintLayout) view, decreasedMark, increasedMark,
          invalidMark, label, strikethrough, value);
    }
    // For example, if the label is absent, id still holds R.id.label, so the message names that
    // resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
