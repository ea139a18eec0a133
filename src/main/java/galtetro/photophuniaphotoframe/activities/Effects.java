package galtetro.photophuniaphotoframe.activities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView. Each one sets a colour filter on the view, so it acts on
 * whatever image the view shows and replaces the effect set before it. The numbering follows the
 * calls in ThemeAdapter.
 */
public class Effects {

    /**
     * Sets saturation, then contrast around mid-grey, then a scale of each colour channel.
     */
    private static void apply(ImageView imageView, float saturation, float contrast, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        float shift = 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1);
        matrix.postConcat(scale);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Original */
    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Greyscale */
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, 0, 1, 1, 1, 1);
    }

    /** Sepia */
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, 0, 1, 1, 0.85f, 0.65f);
    }

    /** Bloom */
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, 1.2f, 0.85f, 1.15f, 1.15f, 1.15f);
    }

    /** Kakao */
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, 0.8f, 1, 1.1f, 0.9f, 0.75f);
    }

    /** Old */
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, 0.3f, 0.8f, 1.05f, 0.95f, 0.8f);
    }

    /** Moon */
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, 0, 1.3f, 0.9f, 0.95f, 1.1f);
    }

    /** Night */
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, 0.6f, 1, 0.6f, 0.7f, 1);
    }

    /** Gold */
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, 1, 1, 1.2f, 1.05f, 0.6f);
    }

    /** Blue */
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, 1, 1, 0.7f, 0.85f, 1.25f);
    }

    /** Charm */
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, 1.1f, 1, 1.2f, 0.9f, 1.05f);
    }

    /** Happy */
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, 1.5f, 1.1f, 1.1f, 1.1f, 1);
    }

    /** Candy */
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, 1.6f, 1, 1.15f, 0.85f, 1.2f);
    }

    /** Smoky */
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, 0.4f, 0.7f, 1, 1, 1);
    }

    /** Green */
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, 1, 1, 0.8f, 1.2f, 0.8f);
    }

    /** Toon */
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, 2, 1.4f, 1, 1, 1);
    }

    /** Moonrise */
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, 0.5f, 1, 0.95f, 0.85f, 1.15f);
    }

    /** Midnight */
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, 0.4f, 1.2f, 0.45f, 0.5f, 0.8f);
    }

    /** Punch */
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, 1.3f, 1.5f, 1, 1, 1);
    }
}
