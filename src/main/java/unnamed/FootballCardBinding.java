/*
 * Holds references to the views of a layout rooted in a ConstraintLayout, including a PieChartView
 * and two nested bindings of the same FragmentMatchDetailBinding type. Callers reach the views
 * through the public final fields and reach the root through getRoot.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opera.android.apexfootball.views.PieChartView;

public final class FootballCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aggregatedHomeLogo;

  @NonNull
  public final TextView aggregatedHomeText;

  @NonNull
  public final ConstraintLayout async;

  @NonNull
  public final View async2;

  @NonNull
  public final FragmentMatchDetailBinding detailData;

  @NonNull
  public final FragmentMatchDetailBinding detailError;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView inProgress;

  @NonNull
  public final PieChartView pieChartView;

  @NonNull
  public final Button report;

  public FootballCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aggregatedHomeLogo, @NonNull TextView aggregatedHomeText,
      @NonNull ConstraintLayout async, @NonNull View async2,
      @NonNull FragmentMatchDetailBinding detailData,
      @NonNull FragmentMatchDetailBinding detailError, @NonNull ImageView image,
      @NonNull TextView inProgress, @NonNull PieChartView pieChartView, @NonNull Button report) {
    this.rootView = rootView;
    this.aggregatedHomeLogo = aggregatedHomeLogo;
    this.aggregatedHomeText = aggregatedHomeText;
    this.async = async;
    this.async2 = async2;
    this.detailData = detailData;
    this.detailError = detailError;
    this.image = image;
    this.inProgress = inProgress;
    this.pieChartView = pieChartView;
    this.report = report;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root ConstraintLayout typed as View, which ViewBinding callers treat as the
    // whole layout.
    return rootView;
  }
}
