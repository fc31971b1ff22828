/*
 * Script bridge whose toggleReaderMode call, made from the page, posts a PendingTask built from
 * the held host to the main thread instead of acting on the caller's thread.
 */
package com.opera.app.sports.browser.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import unnamed.DispatchingCallback;
import unnamed.MainThread;
import unnamed.PendingTask;

public final class ReaderModeInterface {
  @NonNull
  public final ReaderModeHost readerHost;

  public interface ReaderModeHost {}

  public ReaderModeInterface(@NonNull DispatchingCallback host) {
    this.readerHost = host;
  }

  @JavascriptInterface
  public void toggleReaderMode() {
    ReaderModeHost host = this.readerHost;
    MainThread.post(new PendingTask(host, 18));
  }
}
