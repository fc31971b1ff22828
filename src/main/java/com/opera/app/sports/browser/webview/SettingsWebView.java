/*
 * A WebView that sets itself up fully in its constructor. It switches fast scrolling off by
 * reflection, then sets zoom, media, storage, geolocation, JavaScript and user agent options. On
 * Samsung devices whose warm-up user agent lacks " Chrome/", it also points the web file system at
 * a cache folder. The nested ErrorHandlingClient records main-frame failures during a load and
 * reports one success flag when the page finishes.
 */
package com.opera.app.sports.browser.webview;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import unnamed.WebViewHelper;
import unnamed.WebViewHelper.BaseWebViewClient;

public class SettingsWebView extends WebView {
  /** Folder for the WebView file system on Samsung devices, built once per process. */
  private static String fileSystemPath;

  public SettingsWebView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SettingsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Boolean fastScrollEnabled = Boolean.FALSE;
    Class startClass;
    if ((Object) this instanceof Class) {
      startClass = (Class) (Object) this;
    } else {
      startClass = getClass();
    }
    // Look up mFastScrollEnabled through the class hierarchy
    Class currentClass = startClass;
    Field field;
    while (true) {
      if (currentClass == Object.class) {
        String message = "getFieldEx: " + startClass.getName() + ".mFastScrollEnabled not found";
        field = null;
        break;
      }
      try {
        field = currentClass.getDeclaredField("mFastScrollEnabled");
      } catch (NoSuchFieldException | SecurityException e) {
        currentClass = currentClass.getSuperclass();
        continue;
      }
      break;
    }
    if (field != null) {
      // The field is found with getDeclaredField, so it may not be public and has to be made
      // accessible before writing.
      field.setAccessible(true);
      try {
        field.set(this, fastScrollEnabled);
        this.setVerticalScrollBarEnabled(true);
      } catch (IllegalAccessException | ExceptionInInitializerError e) {
        // Fast scrolling stays as it is when the field cannot be written
      }
    }
    WebSettings settings = this.getSettings();
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setMediaPlaybackRequiresUserGesture(true);
    settings.setMixedContentMode(2);
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

    settings.setPluginState(WebSettings.PluginState.OFF);
    settings.setLightTouchEnabled(false);
    settings.setSupportMultipleWindows(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(false);
    settings.setDomStorageEnabled(true);
    settings.setNeedInitialFocus(false);

    WebSettings storageSettings = this.getSettings();
    storageSettings.setDatabasePath(WebViewHelper.databasePath);
    storageSettings.setDatabaseEnabled(true);
    String manufacturer = Build.MANUFACTURER;
    // Matches only when the warm-up user agent lacks " Chrome/" and the manufacturer contains
    // "samsung". The US locale keeps the lower-casing independent of the device language.
    if (!((String) WebViewHelper.warmUpLoader.get()).contains(" Chrome/") && manufacturer != null
        && manufacturer.toLowerCase(Locale.US).contains("samsung")) {
      // Built once per process and kept in a static field. A non-directory at that path is
      // deleted, then the folder is created.
      if (fileSystemPath == null) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(this.getContext().getApplicationContext().getCacheDir().getAbsolutePath());
        pathBuilder.append("/webviewFilesystem");
        fileSystemPath = pathBuilder.toString();
        File directory = new File(fileSystemPath);
        if (!directory.exists() || !directory.isDirectory()) {
          directory.delete();
          directory.mkdirs();
        }
      }

      Class[] parameterTypes = new Class[]{String.class};
      Object[] arguments = new Object[]{fileSystemPath};
      try {
        // Called by reflection; any Throwable is ignored, so devices without the method keep their
        // default path.
        storageSettings.getClass().getMethod("setFileSystemPath", parameterTypes).invoke(storageSettings, arguments);
      } catch (Throwable e) {
        // The method is not available on every WebView build
      }
    }

    this.getSettings().setGeolocationDatabasePath(WebViewHelper.databasePath);
    settings.setJavaScriptEnabled(true);
    settings.setSaveFormData(false);
    settings.setSavePassword(false);
    settings.setGeolocationEnabled(true);

    // The current user agent is passed through buildUserAgent and the result replaces it.
    settings.setUserAgentString(WebViewHelper.buildUserAgent(this.getSettings().getUserAgentString()));
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
    this.setOverScrollMode(0);

  }

  /**
   * mainFrameFailed covers one load. For example, a main-frame 404 sets it and calls
   * onMainFrameError(404), then onPageFinished reports false and clears it. Subresource errors
   * never set it.
   */
  public abstract static class ErrorHandlingClient extends BaseWebViewClient {
    public boolean mainFrameFailed;

    public abstract void onMainFrameError(int statusCode);

    public abstract void onLoadFinishedState(boolean success);

    @Override
    public void onPageFinished(WebView view, String url) {
      this.onLoadFinishedState(this.mainFrameFailed ^ true);
      this.mainFrameFailed = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onReceivedError(
            WebView view, int errorCode, String description, String failingUrl) {
      // The deprecated overload only forwards; failures are tracked in the request-based overload
      // below.
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      if (request.isForMainFrame()) {
        this.mainFrameFailed = true;
        this.onMainFrameError(error.getErrorCode());
      }

      super.onReceivedError(view, request, error);
    }

    @Override
    public final void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse response) {
      // Only main-frame responses with status 400 or higher count as failures.
      if (request.isForMainFrame() && response.getStatusCode() >= 400) {
        this.mainFrameFailed = true;
        this.onMainFrameError(response.getStatusCode());
      }

      super.onReceivedHttpError(view, request, response);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Reports failure at once and cancels the load. The flag is also set, so an onPageFinished
      // that follows reports false too.
      this.onLoadFinishedState(false);
      this.mainFrameFailed = true;
      handler.cancel();
    }
  }
}
