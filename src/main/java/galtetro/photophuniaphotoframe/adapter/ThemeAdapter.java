/*
 * Feeds a list view with effect previews. Each row decodes a thumbnail resource from its
 * FrameModel, applies the Effects method tied to its position, labels it from the name array, and
 * colours its background to mark the selected row. The effect, the label and the highlight all
 * depend on the row position alone, so the order of frames, of name and of the if chain must
 * agree. setSelectedItem only stores the index, and the highlight changes when rows are next
 * drawn.
 */
package galtetro.photophuniaphotoframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.R;
import galtetro.photophuniaphotoframe.activities.Effects;
import galtetro.photophuniaphotoframe.model.FrameModel;

public class ThemeAdapter extends BaseAdapter {
    Context context;
    ArrayList<FrameModel> frames;

    private LayoutInflater inflater;
    /**
     * Labels indexed by row position, from 0 for Original through 18 for Punch, matching the
     * effect applied at the same position in getView.
     */
    public String[] name = {"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold",
            "Blue", "Charm", "Happy", "Candy", "Smoky", "Green", "Toon", "Moonrise", "Midnight", "Punch"};

    /**
     * Defaults to 0, so the Original row is highlighted until setSelectedItem is called.
     */
    private int selectedpos;
    public ThemeAdapter(Context context, ArrayList<FrameModel> frames) {
        this.context = context;
        this.frames = frames;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from frames, not from name; the effect chain and the labels cover
        // positions 0 to 18.
        return frames.size();
    }

    @Override
    public Object getItem(int i) {
        return frames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id is not tied to a particular frame.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, and every view in it is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.theme_item, null);

        }
        ImageView img_theme = (ImageView) convertView.findViewById(R.id.img_theme);
        TextView txt_name=(TextView)convertView.findViewById(R.id.txt_name);
        LinearLayout layLinear = (LinearLayout) convertView.findViewById(R.id.layLinear);
        // getEffect_thumb supplies the drawable that the row's effect is applied to.
        final int resource = frames.get(position).getEffect_thumb();
        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        img_theme.setImageBitmap(mBitmap);


        // Each position gets its effect and its label here. Because a recycled view gets a fresh
        // bitmap above, the previous effect does not carry over through the image, as long as each
        // effect works on the view's current image.
        if (position == 0) {
            Effects.applyEffectNone(img_theme);
            txt_name.setText(name[0]);
        }

        if (position == 1) {
            Effects.applyGreyscale(img_theme);
            txt_name.setText(name[1]);
        }
        if (position == 2) {
            Effects.applySepia(img_theme);
            txt_name.setText(name[2]);
        }

        if (position == 3) {
            Effects.applyBloom(img_theme);
            txt_name.setText(name[3]);
        }
        if (position == 4) {
            Effects.applyKakao(img_theme);
            txt_name.setText(name[4]);
        }
        if (position == 5) {
            Effects.applyOld(img_theme);
            txt_name.setText(name[5]);
        }
        if (position == 6) {
            Effects.applyMoon(img_theme);
            txt_name.setText(name[6]);
        }
        if (position == 7) {
            Effects.applyNight(img_theme);
            txt_name.setText(name[7]);
        }
        if (position == 8) {
             Effects.applyGold(img_theme);
            txt_name.setText(name[8]);
        }

        if (position == 9) {
            Effects.applyBlue(img_theme);
            txt_name.setText(name[9]);
        }
        if (position == 10) {
            Effects.applyCharm(img_theme);
            txt_name.setText(name[10]);
        }
        if (position == 11) {
            Effects.applyHappy(img_theme);
            txt_name.setText(name[11]);
        }
        if (position == 12) {
            Effects.applyCandy(img_theme);
            txt_name.setText(name[12]);
        }
        if (position == 13) {
            Effects.applySmoky(img_theme);
            txt_name.setText(name[13]);
        }

        if (position == 14) {
            Effects.applyGreen(img_theme);
            txt_name.setText(name[14]);
        }

        if (position == 15) {

            Effects.applyToon(img_theme);
            txt_name.setText(name[15]);
        }

        if (position == 16) {
            Effects.applyMoonrise(img_theme);
            txt_name.setText(name[16]);
        }
        if (position == 17) {
            Effects.applyMidnight(img_theme);
            txt_name.setText(name[17]);
        }
        if (position == 18) {
            Effects.applyPunch(img_theme);
            txt_name.setText(name[18]);
        }

        // Both branches set a colour, so a recycled row that was highlighted loses the highlight
        // when it shows another position.
        if (position == selectedpos) {
            layLinear.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            layLinear.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    public void setSelectedItem(int position) {
        // Changes nothing on screen by itself. The new highlight appears only when rows are drawn
        // again, for example after notifyDataSetChanged.
        selectedpos = position;
    }
}
