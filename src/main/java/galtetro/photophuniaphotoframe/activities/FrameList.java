/*
 * Lets the user pick one of twenty frames from a horizontal strip, then choose a gallery photo and
 * open ImageEditingActivity with that frame. A tap records the frame index in selectedPosition,
 * passes a storage permission check on Android 6.0 and later, and launches the gallery picker.
 * onActivityResult decodes the picked image into the static selectedBitmap, sends only the frame's
 * id as the "FrmID" extra, and starts the editor. When the editor returns RESULT_OK, this screen
 * also returns RESULT_OK and closes. An AdMob interstitial is created and loaded at start-up,
 * shown after the editor is launched, and reloaded each time it is closed.
 */
package galtetro.photophuniaphotoframe.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.adapter.FrameAdapter;
import galtetro.photophuniaphotoframe.model.FrameModel;
import galtetro.photophuniaphotoframe.utility.HorizontalListView;

public class FrameList extends AppCompatActivity implements InterstitialAdListener {
    private Uri imageUri;
    /**
     * Index into frameList of the last tapped frame. It is read only when the gallery result comes
     * back, so it must be set before the picker opens.
     */
    private int selectedPosition;
    private HorizontalListView grid_Frame;

    private AdView adViewfb;
    /**
     * Request codes that tell the gallery result (1) apart from the editor result (111) in
     * onActivityResult.
     */
    private static final int RE_GALLERY = 1;
    private static final int RE_EDIT = 111;
    private FrameAdapter frameAdapter;
    /**
     * Holds the decoded photo in a static field rather than in the intent. It is replaced on every
     * gallery pick and set to null when decoding fails.
     */
    public static Bitmap selectedBitmap;
    ArrayList<FrameModel> frameList;
    private InterstitialAd interstitialAd;
    private static final int MY_REQUEST_CODE = 2;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.activity_frame_list);


        // The interstitial must be assigned before loadAdmobAd runs, since that method loads into
        // this field.
        mInterstitialAdMob = createAdmobInterstitial();

        loadAdmobAd();
        // Fills frameList before the adapter is built, because the adapter is given this list.
        setArraylistForFrame();
        grid_Frame = (HorizontalListView) findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(this, frameList);
        grid_Frame.setAdapter(frameAdapter);

        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Stored before the permission branch so the chosen frame is known when the
                // picker's result arrives.
                selectedPosition = position;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Without the permission, this tap only asks for it under MY_REQUEST_CODE;
                        // the gallery is not opened from this tap.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                    }
                } else {
                    // Below Android 6.0 there are no runtime permissions, so the picker opens
                    // directly.
                    openGallery();
                }

            }
        });
    }

    /**
     * Builds the twenty frames as thumbnail/full-size resource pairs. List order is the index that
     * selectedPosition refers to.
     */
    private void setArraylistForFrame() {
        frameList = new ArrayList<>();
        frameList.add(new FrameModel(R.mipmap.f1_thumb, R.mipmap.f1));
        frameList.add(new FrameModel(R.mipmap.f2_thumb, R.mipmap.f2));
        frameList.add(new FrameModel(R.mipmap.f3_thumb, R.mipmap.f3));
        frameList.add(new FrameModel(R.mipmap.f4_thumb, R.mipmap.f4));
        frameList.add(new FrameModel(R.mipmap.f5_thumb, R.mipmap.f5));
        frameList.add(new FrameModel(R.mipmap.f6_thumb, R.mipmap.f6));
        frameList.add(new FrameModel(R.mipmap.f7_thumb, R.mipmap.f7));
        frameList.add(new FrameModel(R.mipmap.f8_thumb, R.mipmap.f8));
        frameList.add(new FrameModel(R.mipmap.f9_thumb, R.mipmap.f9));
        frameList.add(new FrameModel(R.mipmap.f10_thumb, R.mipmap.f10));
        frameList.add(new FrameModel(R.mipmap.f11_thumb, R.mipmap.f11));
        frameList.add(new FrameModel(R.mipmap.f12_thumb, R.mipmap.f12));
        frameList.add(new FrameModel(R.mipmap.f13_thumb, R.mipmap.f13));
        frameList.add(new FrameModel(R.mipmap.f14_thumb, R.mipmap.f14));
        frameList.add(new FrameModel(R.mipmap.f15_thumb, R.mipmap.f15));
        frameList.add(new FrameModel(R.mipmap.f16_thumb, R.mipmap.f16));
        frameList.add(new FrameModel(R.mipmap.f17_thumb, R.mipmap.f17));
        frameList.add(new FrameModel(R.mipmap.f18_thumb, R.mipmap.f18));
        frameList.add(new FrameModel(R.mipmap.f19_thumb, R.mipmap.f19));
        frameList.add(new FrameModel(R.mipmap.f20_thumb, R.mipmap.f20));
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    private void openGallery() {
        // ACTION_PICK on the external image collection returns the chosen image's content URI in
        // the result intent.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either request fall through with no action, leaving
        // this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY:
                    imageUri = data.getData();
                    try {
                        // Decodes the full image from the content URI. Any exception, not only an
                        // I/O error, is treated as an image that cannot be opened.
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        selectedBitmap = null;
                    }
                    // An image that cannot be decoded opens no editor; this screen stays and says
                    // so.
                    if (selectedBitmap == null) {
                        Toast.makeText(this, "This image can't be opened", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    Intent editImageFrame = new Intent(FrameList.this, ImageEditingActivity.class);
                    // Only the id from getFrmId travels in the intent; the photo itself is reached
                    // through selectedBitmap.
                    editImageFrame.putExtra("FrmID", frameList.get(selectedPosition).getFrmId());
                    startActivityForResult(editImageFrame, RE_EDIT);

                    // Shown only if a load has already finished. Otherwise no ad appears for this
                    // edit, and nothing waits for one.
                    showAdmobInterstitial();
                    break;
                case RE_EDIT:
                    // Passes success back to whatever started this screen and closes it, so
                    // finishing an edit also leaves the frame list.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Only creates and configures the AdMob interstitial; loading and showing are done elsewhere.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_inter));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a new ad each time one is dismissed, so a loaded ad can be ready for
                // the next edit.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // isLoaded keeps show from being called on an ad whose load has not completed.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
