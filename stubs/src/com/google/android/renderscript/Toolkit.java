// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript),
// which is not served: only blur(), done in plain Java as three passes of a horizontal and vertical
// box blur (close to a Gaussian of the given radius). Like the toolkit, it takes an ARGB_8888 or
// ALPHA_8 bitmap and a radius of 1 to 25 and returns a new bitmap.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {

    private Toolkit() {
    }

    public static Bitmap blur(Bitmap inputBitmap, int radius) {
        if (radius < 1 || radius > 25) {
            throw new IllegalArgumentException("RenderScript Toolkit blur. The radius should be between 1 and 25. " + radius + " provided.");
        }
        Bitmap.Config config = inputBitmap.getConfig();
        if (config != Bitmap.Config.ARGB_8888 && config != Bitmap.Config.ALPHA_8) {
            throw new IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.");
        }
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        int[] pixels = new int[width * height];
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] scratch = new int[pixels.length];
        // Three box passes approximate a Gaussian; each box is about radius / 2 wide on each side.
        int box = Math.max(1, radius / 2);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, scratch, width, height, box, true);
            boxBlur(scratch, pixels, width, height, box, false);
        }
        Bitmap output = Bitmap.createBitmap(width, height, config);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** Averages each channel over a window of 2 * box + 1 pixels along rows or columns, edges clamped. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int box, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * box + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -box; k <= box; k++) {
                int p = src[index(line, clamp(k, length), width, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                int out = src[index(line, clamp(i - box, length), width, horizontal)];
                int in = src[index(line, clamp(i + box + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
