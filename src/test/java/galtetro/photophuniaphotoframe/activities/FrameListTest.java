/*
 * Drives the frame list and the editor under Robolectric with native graphics, so bitmaps hold
 * real pixels that the assertions can read back. The tests follow the permission request, the
 * image pick, the editor's effect and save, and the result handed back to the frame list. They
 * also check that the 19 effect thumbnails all differ.
 */
package galtetro.photophuniaphotoframe.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.adapter.ThemeAdapter;
import galtetro.photophuniaphotoframe.model.FrameModel;
import galtetro.photophuniaphotoframe.utility.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FrameListTest.DecodingMedia.class)
public class FrameListTest {

    /** MediaStore decodes the picked file as on a device, not as Robolectric's fixed blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            return reflector(MediaReflector.class).getBitmap(resolver, uri);
        }
    }

    /**
     * Declares the static framework method so the reflector can reach it; its signature has to
     * match MediaStore.Images.Media.getBitmap.
     */
    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }

    private static void tap(Activity screen, int stripId, int position) {
        HorizontalListView strip = (HorizontalListView) screen.findViewById(stripId);
        // The strip's children are only the views laid out, indexed from the first visible
        // position, so the adapter position is converted first; an item that is off screen gives
        // null.
        View item = strip.getChildAt(position - strip.getFirstVisiblePosition());
        strip.performItemClick(item, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(View item) {
        // The selected item's highlight is the background of its layLinear, read as a plain
        // colour.
        return ((ColorDrawable) item.findViewById(R.id.layLinear).getBackground()).getColor();
    }

    private static Uri picture(Activity screen, Bitmap image) throws IOException {
        File file = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image != null) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("not an image".getBytes());
            }
        }
        return Uri.fromFile(file);
    }

    @Test
    public void frameTapRequestsStoragePermissionUntilGrantedThenPicksAnImage() throws IOException {
        FrameList frames = Robolectric.buildActivity(FrameList.class).setup().get();
        tap(frames, R.id.grid_Frame, 2);
        // Without the permission the first tap only asks for it. Robolectric records the request
        // as a started ACTION_REQUEST_PERMISSIONS activity, which has to be taken off the queue
        // before the pick can be read.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(frames).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(frames).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(frames, R.id.grid_Frame, 2);
        Intent pick = shadowOf(frames).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(frames).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(frames).getNextStartedActivity());
        assertFalse(frames.isFinishing());

        // A file that is no image keeps the list open, says so, and opens no editor.
        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(frames, null)));
        assertNull(shadowOf(frames).getNextStartedActivity());
        assertEquals("This image can't be opened", ShadowToast.getTextOfLatestToast());
        assertFalse(frames.isFinishing());
    }

    @Test
    public void pickedPhotoIsFramedWithTheTappedEffectAndSavedClosingBothScreens() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FrameList frames = Robolectric.buildActivity(FrameList.class).setup().get();
        ShadowActivity framesShadow = shadowOf(frames);
        // With the permission already granted, the tap goes straight to the pick; position 3 has
        // to reach the editor as R.mipmap.f4.
        tap(frames, R.id.grid_Frame, 3);
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // A single flat colour makes any tint easy to see against the grey the effect at position
        // 1 must produce.
        photo.eraseColor(Color.rgb(200, 120, 60));
        framesShadow.receiveResult(framesShadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture(frames, photo)));
        Intent edit = framesShadow.getNextStartedActivity();
        assertEquals(R.mipmap.f4, edit.getIntExtra("FrmID", 0));

        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit).setup().get();
        HorizontalListView effects = (HorizontalListView) editor.findViewById(R.id.grid_Effect);
        tap(editor, R.id.grid_Effect, 1);
        assertEquals(Color.WHITE, background(effects.getChildAt(0)));
        assertEquals(ContextCompat.getColor(editor, R.color.colorPrimaryDark), background(effects.getChildAt(1)));

        editor.findViewById(R.id.btnSave).performClick();
        File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(120, framed.getWidth());
        assertEquals(90, framed.getHeight());
        // The saved corner must equal the frame's own top-left pixel, which shows the frame was
        // drawn over the photo and stretched from the origin.
        int frameColour = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.f4).getPixel(0, 0);
        assertEquals(frameColour, framed.getPixel(0, 0));
        int centre = framed.getPixel(60, 45);
        // The centre shows the photo through the frame; equal red, green and blue there mean the
        // tapped effect was saved rather than the picked orange.
        assertTrue(Color.red(centre) == Color.green(centre) && Color.green(centre) == Color.blue(centre));
        assertTrue(editor.isFinishing());

        // Handing the editor's result code back to the frame list, as the system would, makes the
        // list finish with RESULT_OK as well.
        framesShadow.receiveResult(edit, shadowOf(editor).getResultCode(), null);
        assertTrue(frames.isFinishing());
        assertEquals(Activity.RESULT_OK, framesShadow.getResultCode());
    }

    @Test
    public void everyEffectGivesTheImageADifferentColour() {
        ArrayList<FrameModel> thumbs = new ArrayList<>();
        for (int i = 0; i < 19; i++) {
            thumbs.add(new FrameModel(R.mipmap.logo, R.mipmap.f1));
        }
        ThemeAdapter adapter = new ThemeAdapter(RuntimeEnvironment.getApplication(), thumbs);
        Set<Integer> colours = new HashSet<>();
        View item = null;
        for (int position = 0; position < 19; position++) {
            // The previous item is passed back as convertView, so each effect is checked on a
            // recycled view; a filter left over from the last position would show up as a repeated
            // colour.
            item = adapter.getView(position, item, null);
            Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Drawable thumb = ((ImageView) item.findViewById(R.id.img_theme)).getDrawable();
            thumb.setBounds(0, 0, 1, 1);
            // Drawing the thumbnail into a 1 x 1 bitmap reduces it to one pixel whose colour
            // stands for the effect; 19 distinct pixels mean no two positions share an effect.
            thumb.draw(new Canvas(shown));
            colours.add(shown.getPixel(0, 0));
        }
        assertEquals(19, colours.size());
    }
}
