/*
 * Horizontal row of five star images that shows an ad's rating. Each position gets a full, half or
 * empty star depending on the rating.
 */
package com.opera.app.sports.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.app.sports.R;

import unnamed.DensityUtils;
import unnamed.ViewUtils;

public class AdStarRatingView extends LinearLayout {
   public boolean ratingShown;

   public AdStarRatingView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // LinearLayout sets the skip-drawing flag by default; clearing it lets this view draw
      // itself.
      this.setWillNotDraw(false);
   }

   public void setStarRating(double rating) {
      double maxRating = 5.0;
      // Ratings outside 0 to 5 are ignored, and only the first valid call adds stars; later calls
      // leave the row as it is.
      if (!(rating < 0.0) && !(rating > 5.0) && !this.ratingShown) {
         this.ratingShown = true;

         for(int star = 1; (double)star <= maxRating; ++star) {
            ImageView starView;
            // Star n is half when the rating lies strictly between n-1 and n, full when the rating
            // is at least n, and empty otherwise. For example, 3.5 gives three full stars, one
            // half and one empty, while 3.0 gives three full and two empty.
            if (rating < (double)star && rating > (double)(star - 1)) {
               starView = new ImageView(this.getContext());
               ViewUtils.setMargins(starView, (int)DensityUtils.dpToPx(2.0F), 0, 0, 0);
               starView.setImageResource(R.drawable.ic_ad_star_half);
               this.addView(starView);
            } else if (rating >= (double)star) {
               starView = new ImageView(this.getContext());
               ViewUtils.setMargins(starView, (int)DensityUtils.dpToPx(2.0F), 0, 0, 0);
               starView.setImageResource(R.drawable.ic_ad_star_full);
               this.addView(starView);
            } else {
               starView = new ImageView(this.getContext());
               ViewUtils.setMargins(starView, (int)DensityUtils.dpToPx(2.0F), 0, 0, 0);
               starView.setImageResource(R.drawable.ic_ad_star_full_default);
               this.addView(starView);
            }
         }

         this.invalidate();
      }

   }
}
