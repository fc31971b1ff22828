/*
 * Abstract ad content that exposes non-null text and a non-null list of native ad images.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

@Deprecated
public abstract class AdContent {

  @NonNull
  public abstract CharSequence getText();

  @NonNull
  public abstract List<com.google.android.gms.ads.nativead.NativeAd.Image> getImages();
}
