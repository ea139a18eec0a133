/*
 * Puts the photo from FrameList.selectedBitmap under the frame resource named by the FrmID extra
 * and offers a strip of effects. A tap copies the tapped thumbnail's colour filter onto the photo
 * view, and onSave reads that same filter back, so the view is the only place the chosen effect is
 * kept. Saving redraws at the photo's own size rather than capturing the views.
 */
package galtetro.photophuniaphotoframe.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.adapter.ThemeAdapter;
import galtetro.photophuniaphotoframe.model.FrameModel;
import galtetro.photophuniaphotoframe.utility.HorizontalListView;

/**
 * Shows the picked photo under the frame FrmID with a strip of effects. A tapped effect goes on
 * the photo; saving writes the framed photo to the app's pictures folder and returns RESULT_OK.
 */
public class ImageEditingActivity extends AppCompatActivity {
    /**
     * One strip entry per effect. Every entry uses the same logo and frmId, so only its position
     * tells it apart.
     */
    private static final int EFFECT_COUNT = 19;
    private int frmId;
    private ImageView imgPhoto;
    private ThemeAdapter themeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        frmId = getIntent().getIntExtra("FrmID", 0);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        imgPhoto.setImageBitmap(FrameList.selectedBitmap);
        ((ImageView) findViewById(R.id.imgFrame)).setImageResource(frmId);

        ArrayList<FrameModel> effects = new ArrayList<>();
        for (int i = 0; i < EFFECT_COUNT; i++) {
            effects.add(new FrameModel(R.mipmap.logo, frmId));
        }
        themeAdapter = new ThemeAdapter(this, effects);
        HorizontalListView grid_Effect = (HorizontalListView) findViewById(R.id.grid_Effect);
        grid_Effect.setAdapter(themeAdapter);
        grid_Effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marking the selection and refreshing the adapter moves the highlight to the
                // tapped entry; the editor test checks this through the background colour.
                themeAdapter.setSelectedItem(position);
                themeAdapter.notifyDataSetChanged();
                // The tapped thumbnail already shows its effect, so the photo takes the same one.
                imgPhoto.setColorFilter(((ImageView) view.findViewById(R.id.img_theme)).getColorFilter());
            }
        });
    }

    /**
     * The layout's save button: the photo with its effect, then the frame stretched over it.
     */
    public void onSave(View view) {
        Bitmap photo = FrameList.selectedBitmap;
        // The output takes the photo's size, not the view's, so a 120 x 90 photo gives a 120 x 90
        // file whatever the screen size.
        Bitmap framed = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        Paint paint = new Paint();
        // When no effect was tapped the filter is null, which leaves the paint unfiltered, so the
        // photo is drawn as it was picked.
        paint.setColorFilter(imgPhoto.getColorFilter());
        canvas.drawBitmap(photo, 0, 0, paint);
        Drawable frame = ContextCompat.getDrawable(this, frmId);
        // The frame is stretched to the photo's bounds and drawn after it, so it covers the photo
        // wherever the frame is opaque.
        frame.setBounds(0, 0, photo.getWidth(), photo.getHeight());
        frame.draw(canvas);

        // The millisecond stamp gives each save its own name, so earlier saves are kept.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            framed.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // If writing fails, the screen stays open and sets no result.
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
