package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A view that takes a second click listener, run on a confirmed single tap (ExtraClickCardView, ExtraClickTextView).
 */
public interface ExtraClickable {
    void setExtraClickListener(@Nullable View.OnClickListener onClickListener);
}
