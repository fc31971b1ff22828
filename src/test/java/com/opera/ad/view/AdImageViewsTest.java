package com.opera.ad.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.app.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK's restrained (fixed ratio) and rounded image views, as a layout sets them up. */
@RunWith(RobolectricTestRunner.class)
public class AdImageViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static int measuredHeight(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    @Test
    public void ratioFixesTheHeightFromTheWidth() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ad_ratio, "1.5").build();
        assertEquals(200, measuredHeight(new RestrainImageView(context, attrs), 300));

        // A circle is drawn square whatever ratio is set.
        AttributeSet circle = Robolectric.buildAttributeSet().addAttribute(R.attr.ad_ratio, "3")
                .addAttribute(R.attr.ad_is_circle, "true").build();
        assertEquals(300, measuredHeight(new RoundedCornerImageView(context, circle), 300));
    }

    @Test
    public void withoutRatioTheImageMeasuresAsUsual() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        RestrainImageView view = new RestrainImageView(context, attrs);
        assertEquals(-1f, view.ratio, 0f);
        // An image view with no drawable takes no height of its own.
        assertEquals(0, measuredHeight(view, 300));
    }
}
