/*
 * Each effect builds one colour matrix from five numbers and sets it as the view's colour filter;
 * the 18 named presets differ only in those numbers, and applyEffectNone removes the filter. The
 * image's pixels are never changed, so a caller can read the filter back and reuse it, as the
 * editor does when it draws the saved image.
 */
package galtetro.photophuniaphotoframe.activities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView. Each one sets a colour filter on the view, so it acts on
 * whatever image the view shows and replaces the effect set before it.
 */
public class Effects {

    /**
     * Sets saturation, then contrast around mid-grey, then a scale of each colour channel.
     */
    private static void apply(ImageView imageView, float saturation, float contrast, float red, float green, float blue) {
        // Order matters because postConcat applies each new matrix after the ones already set.
        // Saturation comes first, so presets with saturation 0 (greyscale, sepia, moon) turn each
        // pixel grey before the channel scale tints it; for example, sepia turns a grey of 200
        // into 200, 170, 130.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // Contrast scales each channel about 128, and the shift moves it back so that 128 stays
        // fixed. With contrast 1.5 the shift is -64, so 200 becomes 236 and 128 stays 128.
        // Contrast 1 gives a shift of 0 and leaves the channel unchanged.
        float shift = 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));
        // An alpha scale of 1 keeps transparency as it is; channels that scales above 1 push past
        // 255 are clamped by the filter.
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1);
        matrix.postConcat(scale);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void applyGreyscale(ImageView imageView) {
        apply(imageView, 0, 1, 1, 1, 1);
    }

    public static void applySepia(ImageView imageView) {
        apply(imageView, 0, 1, 1, 0.85f, 0.65f);
    }

    public static void applyBloom(ImageView imageView) {
        apply(imageView, 1.2f, 0.85f, 1.15f, 1.15f, 1.15f);
    }

    public static void applyKakao(ImageView imageView) {
        apply(imageView, 0.8f, 1, 1.1f, 0.9f, 0.75f);
    }

    public static void applyOld(ImageView imageView) {
        apply(imageView, 0.3f, 0.8f, 1.05f, 0.95f, 0.8f);
    }

    public static void applyMoon(ImageView imageView) {
        apply(imageView, 0, 1.3f, 0.9f, 0.95f, 1.1f);
    }

    public static void applyNight(ImageView imageView) {
        apply(imageView, 0.6f, 1, 0.6f, 0.7f, 1);
    }

    public static void applyGold(ImageView imageView) {
        apply(imageView, 1, 1, 1.2f, 1.05f, 0.6f);
    }

    public static void applyBlue(ImageView imageView) {
        apply(imageView, 1, 1, 0.7f, 0.85f, 1.25f);
    }

    public static void applyCharm(ImageView imageView) {
        apply(imageView, 1.1f, 1, 1.2f, 0.9f, 1.05f);
    }

    public static void applyHappy(ImageView imageView) {
        apply(imageView, 1.5f, 1.1f, 1.1f, 1.1f, 1);
    }

    public static void applyCandy(ImageView imageView) {
        apply(imageView, 1.6f, 1, 1.15f, 0.85f, 1.2f);
    }

    public static void applySmoky(ImageView imageView) {
        apply(imageView, 0.4f, 0.7f, 1, 1, 1);
    }

    public static void applyGreen(ImageView imageView) {
        apply(imageView, 1, 1, 0.8f, 1.2f, 0.8f);
    }

    public static void applyToon(ImageView imageView) {
        apply(imageView, 2, 1.4f, 1, 1, 1);
    }

    public static void applyMoonrise(ImageView imageView) {
        apply(imageView, 0.5f, 1, 0.95f, 0.85f, 1.15f);
    }

    public static void applyMidnight(ImageView imageView) {
        apply(imageView, 0.4f, 1.2f, 0.45f, 0.5f, 0.8f);
    }

    public static void applyPunch(ImageView imageView) {
        apply(imageView, 1.3f, 1.5f, 1, 1, 1);
    }
}
