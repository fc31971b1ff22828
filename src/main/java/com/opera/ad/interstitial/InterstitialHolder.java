/*
 * Turns an interstitial config into a holder for its close behaviour. create shows and wires the
 * close view found by viewId according to the mode, and builds a CountdownTimer whose callback
 * drives that view. SKIP shows a countdown label that finishes the activity when it runs out.
 * MANUAL fills a progress bar and then hands off to ProgressDoneTask. STATIC shows a clickable
 * close icon right away and only notifies the filter at the end.
 */
package com.opera.ad.interstitial;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import unnamed.AdActivityController;
import unnamed.ClickRouter;
import unnamed.Filter;
import unnamed.ProgressDoneTask;

public final class InterstitialHolder {

    public interface Listener {
    }

    public static final class InterstitialConfig {
        /**
         * Selects which branch of create runs. A null or other value makes create return null.
         */
        public AdActivityController.CloseMode mode;
        public Listener           listener;
        /**
         * Must name a view of the type the selected mode casts to, or create throws a
         * ClassCastException.
         */
        public int                viewId;
        /**
         * A format string with one integer placeholder, filled with the remaining tick count in
         * SKIP mode.
         */
        public String             skipFormat;

        public final InterstitialHolder create(Activity activity, Filter filter) {
            // The same click router is attached to whichever close view the mode shows, so clicks
            // take one path in every mode.
            ClickRouter clickRouter = new ClickRouter(0, this, activity);

            AdActivityController.CloseMode currentMode = this.mode;
            if (currentMode == AdActivityController.CloseMode.SKIP) {
                final TextView textView = (TextView) activity.findViewById(this.viewId);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(clickRouter);

                CountdownTimer countdownTimer = new CountdownTimer(5, 5,
                        new CountdownTimer.Callback() {

                    // Copied when the callback is built, so changing the config's skipFormat later
                    // does not affect this countdown.
                    public final String skipFormat = InterstitialConfig.this.skipFormat;

                    @Override
                    public final void onTick(int seconds) {
                        // A fixed locale keeps the number formatting independent of the device
                        // language.
                        Locale locale  = Locale.US;
                        Object[] args  = new Object[1];
                        args[0] = Integer.valueOf(seconds);
                        String text = String.format(locale, skipFormat, args);

                        textView.setText(text);
                    }

                    @Override
                    public final void onFinish() {
                        // The filter is optional, so a null filter just skips the notification.
                        if (filter != null) {
                            filter.onCountdownFinished(InterstitialConfig.this.mode);
                        }
                        activity.finish();
                    }
                });
                return new InterstitialHolder(countdownTimer);
            }

            if (currentMode == AdActivityController.CloseMode.MANUAL) {
                final ProgressBar progressBar = (ProgressBar) activity.findViewById(this.viewId);
                progressBar.setVisibility(View.VISIBLE);
                CountdownTimer counter = new CountdownTimer(3, 3, new CountdownTimer.Callback() {
                    @Override
                    public final void onTick(int seconds) {
                        // Maps the remaining ticks onto 0 to 100. For example, 2 remaining gives
                        // (3 - 2) * 100 / 3 = 33, and 1 remaining gives 66.
                        progressBar.setProgress(((3 - seconds) * 100) / 3);
                    }

                    @Override
                    public final void onFinish() {
                        // The bar is forced to full, and the done task runs 200 ms later, so the
                        // full bar is visible before the hand-off.
                        progressBar.setProgress(100);
                        progressBar.postDelayed(new ProgressDoneTask(this, progressBar, activity, (
                                View.OnClickListener) clickRouter, filter), 200L);
                    }
                });
                return new InterstitialHolder(counter);
            }

            if (currentMode == AdActivityController.CloseMode.STATIC) {
                ImageView closeView =  (ImageView) activity.findViewById(this.viewId);
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(clickRouter);

                CountdownTimer counter = new CountdownTimer(3, 3,
                        new CountdownTimer.Callback() {
                    @Override
                    public final void onTick(int i) {
                    }

                    @Override
                    public final void onFinish() {
                        if (filter != null) {
                            filter.onCountdownFinished(InterstitialConfig.this.mode);
                        }
                    }
                });
                return new InterstitialHolder(counter);

            }
            // Reached only when mode matches none of the three modes, including null.
            return null;
        }
    }

    public final CountdownTimer timer;

    public InterstitialHolder(CountdownTimer timer) {
        this.timer = timer;
    }
}
