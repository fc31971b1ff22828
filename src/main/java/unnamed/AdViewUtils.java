/*
 * Static view helpers for ad display. They find a view's hosting Activity by walking its context
 * chain, pick the content root that ad views attach to, tear down a WebView whose renderer has
 * gone, and fill an ImageView from either an animated drawable or a bitmap. destroyWebView calls
 * detachFromParent so the WebView leaves the hierarchy before it is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

public abstract class AdViewUtils {
   /**
    * Unwraps ContextWrapper layers one at a time until an Activity appears. Returns null when the
    * chain reaches a context that is not a wrapper first, such as an application context.
    */
   public static Activity findActivity(View view) {
      Context context;
      for(context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper)context).getBaseContext()) {
         if(context instanceof Activity) {
            return (Activity)context;
         }
      }

      return null;
   }

   /**
    * Prefers the Activity window's android.R.id.content view. Only when context is not an
    * Activity, or that lookup gives null, does it fall back to the view's root: its content child
    * if present, else the root itself. Returns null when neither source yields a view.
    */
   public static View findRootView(Context context, View view) {
      boolean isActivity = context instanceof Activity;
      View rootContent = null;
      View activityContent;
      if(isActivity) {
         activityContent = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
      } else {
         activityContent = null;
      }

      if(view != null) {
         view.isAttachedToWindow();
         View rootView = view.getRootView();
         if(rootView != null) {
            View content = rootView.findViewById(android.R.id.content);
            rootContent = content != null ? content : rootView;
         }
      }

      return activityContent == null ? rootContent : activityContent;
   }

   /**
    * The WebView is detached before destroy(). detail is dereferenced unconditionally, so it must
    * be non-null even when webView is null.
    */
   public static void destroyWebView(WebView webView, RenderProcessGoneDetail detail) {
      TaskExecutor executor = TaskExecutor.instance;
      if(webView != null) {
         detachFromParent(webView);
         webView.destroy();
      }

      String.format(Locale.US, "onRenderProcessGone: Webview: %s, didCrash: %s, rendererPriority: %s", new Object[]{webView, Boolean.valueOf(detail.didCrash()), Integer.valueOf(detail.rendererPriorityAtExit())});
   }

   /**
    * AnimatedImageDrawable needs API 28 and must be started after it is set. Otherwise the bitmap
    * is used, and a null bitmap leaves the ImageView unchanged.
    */
   public static void setImageOrAnimate(ImageView imageView, Bitmap bitmap, Drawable drawable) {
      HashMap jobs = BitmapLoader.jobs;
      int sdkInt = Build.VERSION.SDK_INT;
      if(sdkInt >= 28 && drawable instanceof AnimatedImageDrawable) {
         imageView.setImageDrawable(drawable);
         ((AnimatedImageDrawable)drawable).start();
      } else if(bitmap != null) {
         imageView.setImageBitmap(bitmap);
      }

   }

   /**
    * Removes the view only when its parent is a ViewGroup. A null view or one with no parent is a
    * no-op.
    */
   public static void detachFromParent(View view) {
      if(view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
         ((ViewGroup)view.getParent()).removeView(view);
      }

   }
}
