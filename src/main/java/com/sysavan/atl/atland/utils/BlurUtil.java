package com.sysavan.atl.atland.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: the picture is first shrunk, then box blurred.
 */
public class BlurUtil {

    /**
     * Returns a new, blurred bitmap 1/downScale the size of the source (at least 1x1); the source
     * is left untouched, so the result can be recycled on its own. Shown as a view background it
     * is stretched back to the view's size. radius is in pixels of the shrunk picture; 0 only
     * shrinks it.
     *
     * @param source    the picture to blur
     * @param radius    box blur radius: each pixel averages a (2 * radius + 1) square around it
     * @param downScale shrink factor applied before blurring (1 keeps the size)
     */
    public static Bitmap doBlur(Bitmap source, int radius, int downScale) {
        int scale = Math.max(1, downScale);
        int w = Math.max(1, source.getWidth() / scale);
        int h = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap result = small.copy(Bitmap.Config.ARGB_8888, true);
        if (small != source && small != result) {
            small.recycle();
        }
        if (radius < 1) {
            return result;
        }

        int[] pixels = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Horizontal pass into temp, then vertical pass back into pixels.
        boxBlur(pixels, temp, w, h, radius, 1, w);
        boxBlur(temp, pixels, h, w, radius, w, 1);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * One direction of a box blur with a running sum. Each of the {@code lines} lines holds
     * {@code length} pixels, {@code step} apart; consecutive lines start {@code lineStep} apart.
     * Pixels past the edges repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += (p >>> 24);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[start + clamp(i - radius, length) * step];
                int entering = in[start + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
