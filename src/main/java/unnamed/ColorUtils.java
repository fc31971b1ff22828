/*
 * Color math on packed ARGB ints. It converts CIE XYZ to sRGB, blends two colors linearly,
 * composites one color over another, computes relative luminance and replaces alpha. luminanceOf
 * keeps a three-element scratch array per thread, so callers on different threads never share it.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils {
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal();

    public static int xyzToColor(double x, double y, double z) {
        // XYZ inputs are on a 0-100 scale, so dividing by 100 gives linear RGB around 0..1 before
        // the transfer function.
        double r = (-0.4986 * z + (-1.5372 * y + 3.2406 * x)) / 100.0;
        double g = (0.0415 * z + (1.8758 * y + -0.9689 * x)) / 100.0;
        double b = (1.057 * z + (-0.204 * y + 0.0557 * x)) / 100.0;
        // Apply the sRGB transfer function.
        r = r > 0.0031308 ? Math.pow(r, 0.4166666666666667) * 1.055 - 0.055 : r * 12.92;
        g = g > 0.0031308 ? Math.pow(g, 0.4166666666666667) * 1.055 - 0.055 : g * 12.92;
        b = b > 0.0031308 ? Math.pow(b, 0.4166666666666667) * 1.055 - 0.055 : b * 12.92;
        // Out-of-gamut XYZ can push a channel below 0 or above 1. Rounding and then clamping to
        // 0..255 keeps Color.rgb in range; for example, r 1.02 gives 260, which clamps to 255.
        int red = (int)Math.round(r * 255.0);
        int redClamped = red < 0 ? 0 : Math.min(red, 255);
        int green = (int)Math.round(g * 255.0);
        int greenClamped = green < 0 ? 0 : Math.min(green, 255);
        int blue = (int)Math.round(b * 255.0);
        return Color.rgb(redClamped, greenClamped, blue >= 0 ? Math.min(blue, 255) : 0);
    }

    public static int blendArgb(float ratio, int color1, int color2) {
        // Ratio 0 yields color1 and ratio 1 yields color2. Channels are truncated, not rounded, so
        // a 0.5 blend of red 0 and red 255 gives 127.
        float inverseRatio = 1.0f - ratio;
        float alpha = Color.alpha(color2) * ratio + Color.alpha(color1) * inverseRatio;
        float red = Color.red(color2) * ratio + Color.red(color1) * inverseRatio;
        float green = Color.green(color2) * ratio + Color.green(color1) * inverseRatio;
        float blue = Color.blue(color2) * ratio + Color.blue(color1) * inverseRatio;
        return Color.argb((int)alpha, (int)red, (int)green, (int)blue);
    }

    public static int compositeComponent(int fgComponent, int fgAlpha, int bgComponent, int bgAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        // Source-over for one channel, divided by the result alpha to give a non-premultiplied
        // value. A zero result alpha returns 0 so the division never runs.
        return (fgComponent * 255 * fgAlpha + bgComponent * bgAlpha * (255 - fgAlpha)) / (alpha * 255);
    }

    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // The combined alpha is opaque if either input is. For example, fg 128 over bg 255 gives
        // 255 - 127*0/255 = 255, and two alphas of 0 give 0.
        int alpha = 255 - (255 - fgAlpha) * (255 - bgAlpha) / 255;
        return Color.argb(alpha, ColorUtils.compositeComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha), ColorUtils.compositeComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha), ColorUtils.compositeComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    public static double luminanceOf(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        ThreadLocal<double[]> threadLocal = tempArray;
        double[] xyz = threadLocal.get();
        if (xyz == null) {
            xyz = new double[3];
            threadLocal.set(xyz);
        }
        // The array is created here with length 3. This check only fails if something else stored
        // a different-sized array in tempArray.
        if (xyz.length == 3) {
            double sr = (double)red / 255.0;
            double lr = sr < 0.04045 ? sr / 12.92 : Math.pow((0.055 + sr) / 1.055, 2.4);
            double lg = (double)green / 255.0;
            lg = lg < 0.04045 ? lg / 12.92 : Math.pow((0.055 + lg) / 1.055, 2.4);
            double lb = (double)blue / 255.0;
            lb = lb < 0.04045 ? lb / 12.92 : Math.pow((0.055 + lb) / 1.055, 2.4);
            // Y is the luminance on a 0-100 scale, so xyz[1] / 100 yields 0..1. White returns 1.0
            // and black returns 0.
            xyz[0] = 100.0 * (lr * 0.4124 + 0.3576 * lg + 0.1805 * lb);
            xyz[1] = 100.0 * (lr * 0.2126 + 0.7152 * lg + 0.0722 * lb);
            xyz[2] = 100.0 * (lr * 0.0193 + lg * 0.1192 + lb * 0.9505);
            return xyz[1] / 100.0;
        }
        throw new IllegalArgumentException("outXyz must have a length of 3.");
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            // Keeps the RGB bits and replaces the top byte, so 0xFF112233 with alpha 128 gives
            // 0x80112233.
            return color & 0xFFFFFF | alpha << 24;
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
}
