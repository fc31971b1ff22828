/*
 * Zero-argument function that, on each invoke, reads the hype_bottom_sheet_top_offset dimension
 * from the activity's resources as a whole pixel size.
 */
package com.opera.hype;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HypeBottomSheetTopOffset extends Lambda implements Function0 {
   public final HypeActivity fragment;

   public HypeBottomSheetTopOffset(HypeActivity activity) {
      super(0);
      this.fragment = activity;
   }

   @Override
   public final Object invoke() {
      return this.fragment.getResources().getDimensionPixelSize(com.opera.app.sports.R.dimen.hype_bottom_sheet_top_offset);
   }
}
