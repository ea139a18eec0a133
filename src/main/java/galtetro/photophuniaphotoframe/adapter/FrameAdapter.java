/*
 * Supplies the frame strip with plain ImageViews, one per FrameModel, each showing its model's
 * thumbnail resource.
 */
package galtetro.photophuniaphotoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import galtetro.photophuniaphotoframe.model.FrameModel;

/**
 * Adapter for the frame strip: one thumbnail image per frame.
 */
public class FrameAdapter extends BaseAdapter {
    Context context;
    ArrayList<FrameModel> frames;

    public FrameAdapter(Context context, ArrayList<FrameModel> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int i) {
        return frames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still shows the image of the position it last held, so the thumbnail is
        // set on every call, whether the view is new or reused.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(frames.get(position).getEffect_thumb());
        return imageView;
    }
}
