/*
 * Turns the background image named by the ad configuration into a drawable and hands it to the UI
 * thread. execute looks the image up by key in the global image store. When blur is enabled and
 * the radius is in range it blurs a copy with RenderScript; otherwise it wraps the bitmap
 * unchanged. The drawable is posted inside a DispatchRunnable built with code 0, and when no
 * bitmap is stored under the key nothing is posted.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.util.Map;

public final class BlurredBitmapTask extends AdLoadBase {
    public final AdActivityContext adContext;

    public BlurredBitmapTask(AdActivityContext adContext) {
        super();
        this.adContext = adContext;
    }

    @Override
    public final void execute() {
        Paint2 imageStore = AdsGlobals.instance.imageStore;
        AdActivityContext adContext = this.adContext;
        Integer imageKey = adContext.adConfig.backgroundOptions.imageKey;
        Bitmap bitmap = (Bitmap) ((Map) imageStore.images).get(imageKey);
        if (bitmap != null) {
            BackgroundOptions options = adContext.adConfig.backgroundOptions;
            boolean blurEnabled = options.blurEnabled;
            Context context = adContext.context;
            float radius;
            BitmapDrawable drawable;
            // Blur only with a radius in (0, 25]; otherwise use the bitmap as it is.
            if (blurEnabled && !((radius = options.blurRadius) <= 0.0F) && !(radius > 25.0F)) {
                try {
                    // Input and output get separate allocations. forEach writes the blurred pixels
                    // into output, and copyTo moves them into blurred. A radius such as 12.5 is
                    // passed straight to setRadius.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                    Bitmap blurred = Bitmap.createBitmap(scaled);
                    RenderScript script = RenderScript.create(context);
                    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                    Allocation input = Allocation.createFromBitmap(script, scaled);
                    Allocation output = Allocation.createFromBitmap(script, blurred);
                    blur.setRadius(radius);
                    blur.setInput(input);
                    blur.forEach(output);
                    output.copyTo(blurred);
                    input.destroy();
                    output.destroy();
                    blur.destroy();
                    script.destroy();
                    drawable = new BitmapDrawable(context.getResources(), blurred);
                } catch (RuntimeException e) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            } else {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
            UiThread.handler.post(new DispatchRunnable(0, this, drawable));
        }
    }
}
