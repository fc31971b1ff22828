/*
 * Shows the url from the extra.url intent extra in a plain BaseWebView inside its own activity,
 * with a back button in the top bar. The web view receives the activity's pause and resume calls,
 * walks its history on back presses, and is destroyed together with the activity.
 */
package com.opera.app.sports.browser;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opera.app.sports.R;
import com.opera.app.sports.browser.webview.BaseWebView;

import unnamed.ActivityHost;
import unnamed.AppServices;
import unnamed.ClickHandler3;
import unnamed.ClickListenerAdapter;

public class WebviewActivity extends ActivityHost {

    public static final int DEFAULT_MODE = 0;

    public BaseWebView webView;

    @Override
    public final void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the app context is already in place for anything the base
        // class runs during creation.
        AppServices.setAppContext(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        String url = getIntent().getStringExtra("extra.url");
        webView = new BaseWebView(this, null);
        ViewGroup rootView = findViewById(R.id.webview_container);
        rootView.addView(webView);
        // The window title shows the raw url.
        setTitle(url);
        webView.loadUrl(url);

        // Setup top bar
        ImageView backButton = (ImageView) findViewById(R.id.start_button);
        backButton.setImageResource(R.drawable.ic_fragment_back);
        backButton.setOnClickListener(new ClickListenerAdapter(new ClickHandler3(this, 18)));
    }

    @Override
    public final void onDestroy() {
        // The web view is destroyed before the activity's own teardown, and the field is cleared
        // so later lifecycle calls skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The web view is paused before the activity pauses and resumed after it resumes,
        // mirroring the lifecycle order.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
