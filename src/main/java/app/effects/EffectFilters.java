/*
 * Turns an effect code into recoloured pixels, either for a bitmap (filter) or straight into an
 * ImageView (apply). filter copies the bitmap into one ARGB int array, runs a matrix, lookup,
 * noise or 3 by 3 convolution pass over it, and builds a new bitmap, leaving the source as it was.
 * For each view, apply keeps the unfiltered picture and a key for what it last showed, so repeated
 * calls filter the stored original instead of stacking effects.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * The filter screen's 23 effects, by code in the order of Filter_activity.effectNames: 0 None,
 * 1 Flea, 2 HueFilter1, 3 SaturationFilter2, 4 ShadingFilter, 5 Snow, 6 Contrast1,
 * 7-10 SepiaToningEffect1-4, 11 ColorDepth1, 12 ColorDepth3, 13 ColorFilter5, 14 Gama2, 15 Grey,
 * 16 Invert, 17 emboss, 18 engrave, 19 MeanRemoval, 20 effect1 (vintage), 21 effect2 (cool),
 * 22 effect3 (warm). A row's thumbnail and a tap on it both call apply(view, position), so they
 * show the same effect.
 */
public final class EffectFilters {
    /** Per view: the picture it was given and the key of the result shown in it. */
    private static final Map<ImageView, Object[]> SHOWN = new WeakHashMap<>();

    private EffectFilters() {
    }

    /**
     * Shows effect code in the view. Effects always start from the picture the view was given, not
     * from an earlier effect's result, so code 0 restores it. A view of fixed size (a thumbnail)
     * works on a copy shrunk to that size.
     */
    public static void apply(ImageView view, int code) {
        Drawable drawable = view.getDrawable();
        // A view with no picture is left as is and gets no entry.
        if (drawable == null) return;
        Object[] shown = SHOWN.get(view);
        // When the view still shows what this class last put there (same key, compared by
        // identity), the stored original is reused; any other picture counts as new and is
        // converted and shrunk. Example: apply(v, 5) then apply(v, 16) inverts the original, not
        // the snowy result.
        Bitmap source = shown != null && shown[1] == key(drawable) ? (Bitmap) shown[0] : fit(view, toBitmap(drawable));
        view.setImageBitmap(code == 0 ? source : filter(source, code));
        // The key is taken after setImageBitmap, so it names the bitmap now displayed, which is
        // what the next call compares against; for code 0 that is the stored original itself.
        SHOWN.put(view, new Object[]{source, key(view.getDrawable())});
    }

    /** A new bitmap: source with effect code (0 or an unknown code: an unchanged copy). */
    public static Bitmap filter(Bitmap source, int code) {
        int w = source.getWidth(), h = source.getHeight();
        int[] p = new int[w * h];
        source.getPixels(p, 0, w, 0, 0, w, h);
        switch (code) {
            case 1: speckle(p, 0.1f, false); break;
            case 2: linear(p, hueRotation(60)); break;
            case 3: linear(p, saturation(2f)); break;
            case 4: linear(p, scale(0.4f, 1f, 1f, 0)); break;
            case 5: speckle(p, 0.04f, true); break;
            case 6: linear(p, scale(1.5f, 1.5f, 1.5f, -64)); break;
            case 7: tone(p, 40, 20, -20); break;
            case 8: tone(p, -10, 30, -10); break;
            case 9: tone(p, -15, 5, 45); break;
            case 10: tone(p, 30, -10, 40); break;
            case 11: depth(p, 1); break;
            case 12: depth(p, 3); break;
            case 13: linear(p, scale(1f, 0.55f, 1f, 0)); break;
            case 14: gamma(p, 2f); break;
            case 15: linear(p, saturation(0f)); break;
            case 16: linear(p, scale(-1f, -1f, -1f, 255)); break;
            // Convolutions return a new array, since each output pixel needs its neighbours
            // unchanged; the other passes rewrite p in place.
            case 17: p = convolve(p, w, h, new int[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 128); break;
            case 18: p = convolve(p, w, h, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 128); break;
            case 19: p = convolve(p, w, h, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 0); break;
            // Two passes in sequence: colours are pulled 60% toward grey, then each channel is
            // scaled with 30 added, so white becomes 255, 247, 209.
            case 20: linear(p, saturation(0.4f)); linear(p, scale(0.95f, 0.85f, 0.7f, 30)); break;
            case 21: linear(p, scale(0.85f, 0.95f, 1.2f, 0)); break;
            case 22: linear(p, scale(1.2f, 1f, 0.8f, 0)); break;
            default: break;
        }
        return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    private static Object key(Drawable d) {
        // A bitmap drawable is compared by its bitmap, so a new wrapper around the same bitmap
        // still matches; other drawables are compared as objects.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : d;
    }

    private static Bitmap toBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
        // Drawables without an intrinsic size report -1 or 0, so they are rendered into a 1 by 1
        // bitmap.
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    private static Bitmap fit(ImageView view, Bitmap b) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only an exact positive size counts; match-parent and wrap-content are negative, so those
        // views keep the full-size picture.
        if (lp == null || lp.width <= 0 || lp.height <= 0) return b;
        float k = Math.min((float) lp.width / b.getWidth(), (float) lp.height / b.getHeight());
        // The picture only ever shrinks: 400 by 300 in a 100 by 100 view gives k = 0.25 and a 100
        // by 75 copy, and a smaller picture is used unchanged.
        if (k >= 1) return b;
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(k * b.getWidth())), Math.max(1, Math.round(k * b.getHeight())), true);
    }

    private static int clamp(float v) {
        // Rounds and bounds one channel: 300 gives 255, -5 gives 0, 127.6 gives 128.
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    /** m: three rows (red, green, blue) of r, g, b weights and an offset. Alpha is kept. */
    private static void linear(int[] p, float[] m) {
        // Each output channel is the input red, green and blue weighted by its row, plus the row's
        // offset; inverting (scale -1 with offset 255) turns red 200 into 55.
        for (int i = 0; i < p.length; i++) {
            int c = p[i], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
            p[i] = c & 0xFF000000
                    | clamp(m[0] * r + m[1] * g + m[2] * b + m[3]) << 16
                    | clamp(m[4] * r + m[5] * g + m[6] * b + m[7]) << 8
                    | clamp(m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
    }

    private static float[] scale(float r, float g, float b, float offset) {
        // Builds a diagonal matrix: each channel gets its own factor and all share one offset.
        // Contrast (1.5, offset -64) keeps 128 at 128 and moves 200 to 236 and 50 to 11.
        return new float[]{r, 0, 0, offset, 0, g, 0, offset, 0, 0, b, offset};
    }

    /** Luma weights (Rec. 709); s = 0 gives grey, 1 the original, above 1 stronger colours. */
    private static float[] saturation(float s) {
        float lr = 0.2126f * (1 - s), lg = 0.7152f * (1 - s), lb = 0.0722f * (1 - s);
        // With s = 0 all three rows equal the weights, so pure red becomes grey 54 on every
        // channel; with s = 1 only the diagonal 1s remain.
        return new float[]{lr + s, lg, lb, 0, lr, lg + s, lb, 0, lr, lg, lb + s, 0};
    }

    /** Turns the hue by the given degrees, keeping the brightness. */
    private static float[] hueRotation(float degrees) {
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new float[]{
                lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0,
                lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0,
                lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0};
    }

    /** Grey plus a tint added to each channel. */
    private static void tone(int[] p, float r, float g, float b) {
        linear(p, saturation(0f));
        for (int i = 0; i < p.length; i++) {
            // After the grey pass all channels are equal, so the blue byte holds the grey value;
            // with case 7 a grey of 100 becomes 140, 120, 80.
            int c = p[i], y = c & 255;
            p[i] = c & 0xFF000000 | clamp(y + r) << 16 | clamp(y + g) << 8 | clamp(y + b);
        }
    }

    /** Keeps bits bits of each channel: 2^bits levels from 0 to 255. */
    private static void depth(int[] p, int bits) {
        float step = 255f / ((1 << bits) - 1);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = c & 0xFF000000 | level(c >> 16 & 255, step) << 16 | level(c >> 8 & 255, step) << 8 | level(c & 255, step);
        }
    }

    private static int level(int v, float step) {
        // Rounds to the nearest level: with three bits the step is about 36.4, 100 / 36.4 rounds
        // to 3, and the result is 109.
        return clamp(Math.round(v / step) * step);
    }

    /** Gamma correction: each channel to the power 1 / gamma, so gamma 2 brightens the shadows. */
    private static void gamma(int[] p, float gamma) {
        int[] table = new int[256];
        // The curve is computed once per call for all 256 values; with gamma 2, input 64 maps to
        // 128, while 0 and 255 stay put.
        for (int v = 0; v < 256; v++) table[v] = clamp(255 * (float) Math.pow(v / 255f, 1 / gamma));
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = c & 0xFF000000 | table[c >> 16 & 255] << 16 | table[c >> 8 & 255] << 8 | table[c & 255];
        }
    }

    /** Marks a share of the pixels, at the same places each time: white flakes or grey fleas. */
    private static void speckle(int[] p, float share, boolean white) {
        // The fixed seed repeats the same draw sequence, so pictures of equal size get identical
        // marks; a thumbnail and the full picture differ in size and so in pattern.
        Random random = new Random(7);
        for (int i = 0; i < p.length; i++) {
            if (random.nextFloat() >= share) continue;
            int g = white ? 255 : random.nextInt(256);
            // OR can only set bits, so marks only lighten: white makes the pixel pure white, and a
            // random grey raises channels without ever darkening them.
            p[i] |= g << 16 | g << 8 | g;
        }
    }

    /** 3 by 3 convolution of each channel plus an offset; edge pixels repeat outwards. */
    private static int[] convolve(int[] p, int w, int h, int[] k, int offset) {
        int[] out = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    // j % 3 - 1 and j / 3 - 1 give the column and row offsets from -1 to 1;
                    // clamping the coordinates repeats the border pixels.
                    int xx = Math.min(w - 1, Math.max(0, x + j % 3 - 1)), yy = Math.min(h - 1, Math.max(0, y + j / 3 - 1));
                    int c = p[yy * w + xx];
                    r += k[j] * (c >> 16 & 255);
                    g += k[j] * (c >> 8 & 255);
                    b += k[j] * (c & 255);
                }
                // Alpha comes from the centre pixel. Kernels 17 and 18 sum to 0, so flat areas
                // come out grey 128; kernel 19 sums to 1, so flat areas keep their colour.
                out[y * w + x] = p[y * w + x] & 0xFF000000 | clamp(r + offset) << 16 | clamp(g + offset) << 8 | clamp(b + offset);
            }
        }
        return out;
    }
}
